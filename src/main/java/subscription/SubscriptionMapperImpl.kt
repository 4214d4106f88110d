/*
 * Maps the response of the inherited subscription-types request into a SubscriptionResult, turning
 * a null subscriptionTypes list into an empty list. The request takes Unit parameters and passes
 * them through unchanged.
 */
package subscription

import app.api.request.ApiUseCase
import app.api.request.SubscriptionTypesRequest
import ru.syneren.youfix.api.model.ResponseSubscriptionTypes
import subscription.SubscriptionMapper.SubscriptionResult

class SubscriptionMapperImpl(
    override val dependencies: ApiUseCase.Dependencies,
) : SubscriptionTypesRequest<SubscriptionResult, Unit>(), SubscriptionMapper {

    override fun dependencies(): ApiUseCase.Dependencies = dependencies

    override suspend fun transform(
        result: ResponseSubscriptionTypes,
        params: Unit,
    ): SubscriptionResult {
        return SubscriptionResult(items = result.subscriptionTypes
            ?: emptyList())
    }

    override suspend fun buildRequestParams(params: Unit) = params
}
