/*
 * Sends a finish-rating request for an offer and returns the updated Offer. load passes its Params
 * to the inherited invoke. buildRequestParams turns those Params into the router's request
 * parameters, and transform maps the ResponseOfferHistory reply to an Offer with toOfferHistory.
 */
package app.offer.rate

import app.api.request.ApiUseCase.Dependencies
import app.api.request.OfferRouter
import app.base.DataLoader
import app.common2.TextProvider
import app.mapping.toOfferHistory
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestFinishOfferRate
import ru.syneren.youfix.api.model.ResponseOfferHistory
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.offer.Offer

class FinishOfferRateRequest(
    dependencies: Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : OfferRouter<Offer, FinishOfferRateRequest.Params>(), DataLoader<Offer, FinishOfferRateRequest.Params> {

    /**
     * Exposes the constructor argument as the Dependencies property that the OfferRouter base
     * declares.
     */
    override val dependencies: Dependencies = dependencies

    override suspend fun load(params: Params) = invoke(params)

    override suspend fun transform(result: ResponseOfferHistory, params: Params): Offer {
        return result.toOfferHistory()
    }

    /**
     * The body gets rating, comment and the review flag in the RequestFinishOfferRate
     * constructor's positional order, so reordering them silently swaps fields. Offer and executor
     * ids travel as separate router params. The device id and token are read on every build and
     * are not cached here.
     */
    override suspend fun buildRequestParams(params: Params): OfferRouter.Params = RequestFinishOfferRate(
        params.rating,
        params.comment,
        params.isReview
    ).let { rate ->
        OfferRouter.Params(
            body = rate,
            offerId = params.offerId,
            executorId = params.executorId,
            xDeviceId = udidProvider.text,
            authorization = userAuthDao.requireToken()
        )
    }

    data class Params(
        val offerId: Int,
        val role: UserRole,
        val rating: Int?,
        val comment: String?,
        val executorId: Int,
        val userId: Int,
        val isReview: Boolean
    )
}
