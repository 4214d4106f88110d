/*
 * Posts a rating for an offer and returns the updated Offer. It extends the API-level class of the
 * same simple name, which is why that type is written fully qualified. load passes its Params to
 * the inherited invoke. buildRequestParams packs them into a RequestOfferRate body, and transform
 * maps the ResponseOfferHistory reply with toOfferHistory.
 */
package app.offer.rate

import app.api.request.ApiUseCase.Dependencies
import app.base.DataLoader
import app.common2.TextProvider
import app.mapping.toOfferHistory
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestOfferRate
import ru.syneren.youfix.api.model.ResponseOfferHistory
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.offer.Offer

class OfferRateRequest(
    dependencies: Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : app.api.request.OfferRateRequest<Offer, OfferRateRequest.Params>(), DataLoader<Offer, OfferRateRequest.Params> {

    override val dependencies: Dependencies = dependencies

    override suspend fun load(params: Params) = invoke(params)

    override suspend fun transform(result: ResponseOfferHistory, params: Params): Offer {
        return result.toOfferHistory()
    }

    /**
     * Unlike the finish request, the body also carries userId, and the role goes out as the xRole
     * header via apiName. The positional order must match the RequestOfferRate constructor.
     */
    override suspend fun buildRequestParams(params: Params): app.api.request.OfferRateRequest.Params = RequestOfferRate(
        params.rating,
        params.comment,
        params.userId,
        params.isReview
    ).let { rate ->
        app.api.request.OfferRateRequest.Params(
            body = rate,
            offerId = params.offerId,
            xDeviceId = udidProvider.text,
            authorization = userAuthDao.requireToken(),
            xRole = params.role.apiName
        )
    }

    /**
     * isReview defaults to false, so callers rating outside a review can omit it.
     */
    data class Params(
        val offerId: Int,
        val role: UserRole,
        val rating: Int?,
        val comment: String?,
        val userId: Int,
        val isReview: Boolean = false
    )
}
