/*
 * Loads a page of the executor's offers and turns them into domain Offer objects. load passes the
 * params to the inherited invoke. The overrides here are the hooks that this request flow calls:
 * buildRequestParams turns GetOffers.Params into the API query, and transform maps the paginated
 * response to a list.
 */
package offers

import app.api.request.ApiUseCase
import app.api.request.OffersExecutorRequest
import app.common2.Logger2
import app.common2.TextProvider
import app.mapping.toOfferFullExecutor
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import app.offers.GetOffers
import ru.syneren.youfix.api.model.ResponseExecutorOfferFullListPaginated
import ru.syneren.youfix.entity.offer.Offer

internal class OfferListSource(
        override val dependencies: ApiUseCase.Dependencies,
        private val udidProvider: TextProvider,
        private val userAuthDao: UserAuthDao,
        private val loggerFactory: Logger2.LoggerFactory
) : OffersExecutorRequest<List<Offer>, GetOffers.Params>(), GetOffers {

    /**
     * Created on first use, so a load where every offer converts never builds a logger.
     */
    private val logger by lazy { loggerFactory.forClass(this::class) }

    override fun dependencies(): ApiUseCase.Dependencies = dependencies

    override suspend fun load(params: GetOffers.Params) = invoke(params)

    override suspend fun transform(result: ResponseExecutorOfferFullListPaginated, params: GetOffers.Params): List<Offer> {
        // Офферы, которые не удалось преобразовать, логируются и пропускаются
        val offers = result.offers.mapNotNull {
            try {
                it.toOfferFullExecutor()
            } catch (t: Throwable) {
                logger.error(t)
                null
            }
        }
        return offers
    }

    /**
     * Read on every call, so each page uses the current device id and token. Limit and offset pass
     * through unchanged, and the offer type is sent as its apiName.
     */
    override suspend fun buildRequestParams(params: GetOffers.Params): OffersExecutorParams =
            OffersExecutorParams(xDeviceId = udidProvider.text, authorization = userAuthDao.requireToken(), limit = params.limit, offset = params.offset, statusGroup = params.type.apiName)

}
