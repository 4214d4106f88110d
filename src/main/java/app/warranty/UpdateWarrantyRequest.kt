/*
 * Sends a warranty update, made of a comment and photos, to the API and maps the response into a
 * Warranty entity. It overrides two hooks of WarrantyUpdateRequest. buildRequestParams assembles
 * the device id, auth token, warranty id and request body from the providers and the params.
 * transform converts the ResponseOfferWarranty into a Warranty. It also serves as a DataLoader of
 * Warranty for the same Params.
 */
package app.warranty

import app.api.request.ApiUseCase
import app.api.request.WarrantyUpdateRequest
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import app.base.DataLoader
import app.common2.TextProvider
import app.mapping.toWarranty
import ru.syneren.youfix.api.model.RequestWarrantyUpdate
import ru.syneren.youfix.api.model.ResponseOfferWarranty
import ru.syneren.youfix.entity.offer.Warranty

class UpdateWarrantyRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : WarrantyUpdateRequest<Warranty, UpdateWarrantyRequest.Params>(), DataLoader<Warranty, UpdateWarrantyRequest.Params> {
    override fun dependencies() = dependencies

    override suspend fun transform(result: ResponseOfferWarranty, params: Params): Warranty {
        return result.toWarranty()
    }

    override suspend fun buildRequestParams(params: Params): WarrantyUpdateRequest.Params {
        return WarrantyUpdateRequest.Params(
                xDeviceId = udidProvider.text,
                authorization = userAuthDao.requireToken(),
                warrantyId = params.warranty.id,
                body = RequestWarrantyUpdate(params.comment, params.photos)
        )
    }

    data class Params(val warranty: Warranty, val comment: String, val photos: List<String>)
}
