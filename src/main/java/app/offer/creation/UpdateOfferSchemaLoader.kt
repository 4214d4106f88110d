/*
 * Fetches the full template of an existing offer by its id and converts it into an Update schema
 * for editing. The request carries the token and device id. The response components are mapped
 * with the injected default execution period, and the communication component becomes the
 * chooseCommunicationType field. Responses may be served from a temporary cache.
 */
package app.offer.creation

import app.api.request.ApiUseCase
import app.api.request.OfferTemplateRequest
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponseFullOfferWithComponents
import ru.syneren.youfix.entity.offer.CreationOfferSchema
import ru.syneren.youfix.entity.offer.Offer

internal class UpdateOfferSchemaLoader(
    dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao,
    private val defaultExecutionPeriod: Offer.ExecutionPeriod,
) : OfferTemplateRequest<CreationOfferSchema.Update, OfferUpdate.Params>(), OfferUpdate {

    override val dependencies: ApiUseCase.Dependencies = dependencies

    override fun cacheControl(
        params: OfferTemplateRequest.Params
    ): ApiUseCase.CacheControl = ApiUseCase.CacheControl.TempCache(600 * 60 * 12)

    override suspend fun transform(
        result: ResponseFullOfferWithComponents,
        params: OfferUpdate.Params
    ): CreationOfferSchema.Update {
        // An Update schema has no sig, unlike the Create schema built for new offers.
        return CreationOfferSchema.Update(
            components = result.components.toCreatingOfferComponents(defaultExecutionPeriod),
            chooseCommunicationType = result.components.communicationComponent
                .mapCommunicationType(),
        )
    }

    override suspend fun buildRequestParams(params: OfferUpdate.Params): OfferTemplateRequest.Params {
        return OfferTemplateRequest.Params(
            authorization = userAuthDao.requireToken(),
            xDeviceId = udidProvider.text,
            offerId = params.offerId,
            ifNoneMatch = null,
        )
    }

    companion object
}
