/*
 * Loads a page of the client's offers from the API and maps them to domain offers.
 * buildRequestParams turns the paging and status-group parameters into request parameters, adding
 * the device id and the auth token. transform then maps each response offer using the default-zone
 * app settings.
 */
package ip.offers

import app.api.request.ApiUseCase
import app.api.request.ClientOfferListRequest
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import app.common2.Logger2 as Logger
import app.common2.TextProvider
import app.mapping.toOfferFullClient
import app.offers.GetOffers
import ru.syneren.youfix.api.model.ResponseClientOfferFullListPaginated
import ru.syneren.youfix.entity.offer.Offer
import time.AppSettings

internal class OfferSyncUseCase(
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao,
    private val loggerFactory: Logger.LoggerFactory,
    override val dependencies: ApiUseCase.Dependencies
) : ClientOfferListRequest<List<Offer>, GetOffers.Params>(), GetOffers {

    private val logger by lazy { loggerFactory.forClass(this::class) }

    override suspend fun transform(
        result: ResponseClientOfferFullListPaginated,
        params: GetOffers.Params
    ): List<Offer> {
        // The settings are read once per response and shared by every offer in it.
        val appSettings = AppSettings.defaultZone()
        // Offers that fail to map are logged and skipped.
        return result.offers.mapNotNull { responseOfferFullClient ->
            runCatching { responseOfferFullClient.toOfferFullClient(appSettings) }
                .onFailure { logger.error(it) }
                .getOrNull()
        }
    }

    /**
     * Limit and offset pass through unchanged. The status group comes from the type's apiName.
     */
    override suspend fun buildRequestParams(
        params: GetOffers.Params
    ) = ClientOfferListRequest.Params(
        xDeviceId = udidProvider.text,
        authorization = userAuthDao.requireToken(),
        limit = params.limit,
        offset = params.offset,
        statusGroup = params.type.apiName
    )

}
