/*
 * Buys a subscription from the balance by turning the caller's subscription id into a
 * balance-purchase body with the stored auth token. The result comes back as-is. The inherited
 * request base drives the call, and this class supplies only the dependencies, the request
 * parameters and the result transform.
 */
package app.payment.subscription

import app.api.request.ApiUseCase
import app.api.request.BuySubscriptionBalanceRequest
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestBuySubscriptionBalance
import ru.syneren.youfix.api.model.Success

class BalanceSubscriptionUseCase(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao
) : BuySubscriptionBalanceRequest<Success, BalanceSubscription.Params>(),
    BalanceSubscription {
    override fun dependencies() = dependencies
    /**
     * The token is read on every build, so each purchase uses the current login; requireToken
     * decides what happens without one. The caller's subscriptionId goes into the body's
     * subscriptionTypeId.
     */
    override suspend fun buildRequestParams(
        params: BalanceSubscription.Params
    ) = BuySubscriptionBalanceRequest.Params(
        body = RequestBuySubscriptionBalance(
            subscriptionTypeId = params.subscriptionId
        ),
        authorization = userAuthDao.requireToken()
    )

    /**
     * The response is already the declared result type, so it is passed through unchanged.
     */
    override suspend fun transform(
        result: Success,
        params: BalanceSubscription.Params
    ) = result
}
