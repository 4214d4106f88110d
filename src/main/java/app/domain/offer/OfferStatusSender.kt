/*
 * Sends the close request for one offer and returns Unit, so callers only see success or failure.
 * The request carries the device id, the stored auth token and the offer id. Unlike the comment
 * sender, it sends no role.
 */
package app.domain.offer

import app.api.request.ApiUseCase
import app.api.request.OfferCloseRequest
import app.base.DataLoader
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.Success

internal class OfferStatusSender(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : OfferCloseRequest<Unit, OfferStatusSender.OfferIdParams>(),
    DataLoader<Unit, OfferStatusSender.OfferIdParams> {

    override suspend fun load(params: OfferIdParams) = invoke(params)

    /**
     * The Success body is discarded.
     */
    override suspend fun transform(result: Success, params: OfferIdParams) {
        return Unit
    }

    override suspend fun buildRequestParams(params: OfferIdParams): Params {
        return Params(
            xDeviceId = udidProvider.text,
            authorization = userAuthDao.requireToken(),
            offerId = params.offerId
        )

    }

    class OfferIdParams(
        val offerId: Int
    )
}
