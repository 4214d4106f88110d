/*
 * Sends the start-work request for an offer in the contractor role, with optional geo data, and
 * turns the reply into an Offer. load delegates to the inherited invoke. buildRequestParams and
 * transform shape the outgoing parameters and the incoming result.
 */
package app.domain.offer

import app.api.request.ApiUseCase
import app.api.request.OfferStartRequest
import app.base.DataLoader
import app.common2.TextProvider
import app.mapping.toOfferFullExecutor
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestGeo
import ru.syneren.youfix.api.model.RequestOfferStartWork
import ru.syneren.youfix.api.model.ResponseOfferWithHistorySig
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.map.Coordinate
import ru.syneren.youfix.entity.offer.Offer

class StartOfferRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao,
    private val udidProvider: TextProvider
) : OfferStartRequest<Offer,StartOfferRequest.Params>(), DataLoader<Offer, StartOfferRequest.Params> {

    data class Params(
        val offerId: Int,
        val userLocation: Coordinate?
    )

    override suspend fun load(params: Params) = invoke(params)

    override suspend fun transform(result: ResponseOfferWithHistorySig, params: Params): Offer =
        result.offer.toOfferFullExecutor()

    override suspend fun buildRequestParams(params: Params): OfferStartRequest.Params =
        OfferStartRequest.Params(
            offerId = params.offerId,
            xRole = UserRole.CONTRACTOR.apiName,
            authorization = userAuthDao.requireToken(),
            xDeviceId = udidProvider.text,
            body = RequestOfferStartWork(
                geo = params.userLocation?.let { RequestGeo(it.latitude, it.longitude) }
            )
        )
}
