/*
 * Starts a store-payment subscription purchase, visible only inside the module. It builds a body
 * from the method name, type id and email, fixes the currency, and attaches the stored auth token.
 * The redirect-URL response is returned unchanged. It matches the bank-redirect use case except
 * that it has no bank code and uses its own request class.
 */
package app.payment.subscription

import app.api.request.ApiUseCase
import app.api.request.BuySubscriptionRequest
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestBuySubscriptionStore
import ru.syneren.youfix.api.model.ResponsePaymentSubscriptionRedirectUrl

internal class StoreSubscriptionUseCase(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao
) : BuySubscriptionRequest<ResponsePaymentSubscriptionRedirectUrl, StoreSubscription.Params>(),
    StoreSubscription {
    override fun dependencies() = dependencies
    /**
     * The currency is always MXN. The email must be non-null, unlike in the OXXO flow.
     */
    override suspend fun buildRequestParams(
        params: StoreSubscription.Params
    ) = BuySubscriptionRequest.Params(
        body = RequestBuySubscriptionStore(
            paymentMethodName = params.paymentMethodName,
            subscriptionTypeId = params.subscriptionTypeId,
            email = params.email,
            currency = RequestBuySubscriptionStore.Currency.MXN
        ),
        authorization = userAuthDao.requireToken()
    )

    /**
     * The response is passed straight through as the loader's result.
     */
    override suspend fun transform(
        result: ResponsePaymentSubscriptionRedirectUrl,
        params: StoreSubscription.Params
    ) = result
}
