/*
 * Sends a client's comment on an offer and returns the updated offer. load forwards to the
 * inherited invoke. The two overrides supply the request parameters and map the response. The
 * request carries the offer id, the device id from the text provider, the stored auth token, the
 * CLIENT role and the comment body.
 */
package app.domain.offer

import app.api.request.ApiUseCase
import app.api.request.OfferFailRequest
import app.base.DataLoader
import app.common2.TextProvider
import app.mapping.toOfferFullExecutor
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestComment
import ru.syneren.youfix.api.model.ResponseOfferWithHistorySig
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.offer.Offer

class OfferCommentSender(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : OfferFailRequest<Offer, OfferCommentSender.Params>(),
    DataLoader<Offer, OfferCommentSender.Params> {

    override suspend fun load(params: Params) = invoke(params)

    /**
     * Only the response's offer is used, mapped with toOfferFullExecutor. Any other response
     * fields are not read.
     */
    override suspend fun transform(result: ResponseOfferWithHistorySig, params: Params): Offer {
        return result.offer.toOfferFullExecutor()
    }

    /**
     * The role is always sent as CLIENT, whatever the current user's role.
     */
    override suspend fun buildRequestParams(params: Params): OfferFailRequest.Params {
        return OfferFailRequest.Params(
            offerId = params.offerId,
            xDeviceId = udidProvider.text,
            authorization = userAuthDao.requireToken(),
            xRole = UserRole.CLIENT.apiName,
            body = RequestComment(comment = params.comment)
        )
    }

    data class Params(
        val offerId: Int,
        val comment: String
    )
}
