/*
 * Starts a bank-card subscription purchase from just a subscription type id and the stored auth
 * token. The card-payment response goes back to the caller unchanged. The inherited request base
 * runs the call, and this class supplies the dependencies, the parameters and the identity
 * transform.
 */
package app.payment.subscription

import app.api.request.ApiUseCase
import app.api.request.BuySubscriptionBankCardRequest
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestBuySubscriptionBankCard
import ru.syneren.youfix.api.model.ResponsePaymentSubscriptionBankCard

class CardSubscriptionUseCase(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao
) : BuySubscriptionBankCardRequest<ResponsePaymentSubscriptionBankCard, CardSubscription.Params>(),
    CardSubscription {
    override fun dependencies() = dependencies
    /**
     * The type id is passed to the body positionally. This request uses its own parameter class,
     * BuySubscriptionBankCardParams, not a plain Params.
     */
    override suspend fun buildRequestParams(
        params: CardSubscription.Params
    ) = BuySubscriptionBankCardRequest.BuySubscriptionBankCardParams(
        body = RequestBuySubscriptionBankCard(params.subscriptionTypeId),
        authorization = userAuthDao.requireToken()
    )

    /**
     * The card-payment response is handed back without mapping.
     */
    override suspend fun transform(
        result: ResponsePaymentSubscriptionBankCard,
        params: CardSubscription.Params
    ) = result
}
