package ip.offers

import app.api.request.ApiUseCase
import app.api.request.ClientOfferListRequest
import app.user.auth.UserAuthDao
import auth.requireToken
import common.Logger
import app.common2.TextProvider
import mapping.toOfferFullClient
import app.offers.GetOffers
import ru.syneren.youfix.api.model.ResponseClientOfferFullListPaginated
import ru.syneren.youfix.entity.offer.Offer
import settings.AppSettings

class OfferSyncUseCase(
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao,
    private val loggerFactory: Logger.LoggerFactory,
    override val dependencies: ApiUseCase.Dependencies
) : ClientOfferListRequest(), GetOffers {

    private val logger by lazy { loggerFactory.forClass(this::class) }

    override suspend fun transform(
        result: ResponseClientOfferFullListPaginated,
        params: GetOffers.Params
    ): List<Offer> {
        val appSettings = AppSettings.getInstance()
        // Offers that fail to map are logged and skipped.
        return result.results.mapNotNull { responseOfferFullClient ->
            runCatching { toOfferFullClient(responseOfferFullClient, appSettings) }
                .onFailure { logger.error(it) }
                .getOrNull()
        }
    }

    override suspend fun buildRequestParams(
        params: GetOffers.Params
    ) = ClientOfferListParams(
        identifier = udidProvider.text,
        token = userAuthDao.requireToken(),
        limit = params.limit,
        offset = params.offset,
        branchId = params.type.branchId
    )

}
