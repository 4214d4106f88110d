/*
 * Starts a bank-redirect subscription purchase: the caller's method name, type id, email and
 * optional bank code go into the request body with a fixed currency and the stored auth token. The
 * server's redirect-URL response is returned unchanged. The inherited request base performs the
 * call using the dependencies given here.
 */
package app.payment.subscription

import app.api.request.ApiUseCase
import app.api.request.BuySubscriptionBankRequest
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestBuySubscriptionBank
import ru.syneren.youfix.api.model.ResponsePaymentSubscriptionRedirectUrl

class BankRedirectSubscriptionUseCase(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao
) : BuySubscriptionBankRequest<ResponsePaymentSubscriptionRedirectUrl, BankRedirectSubscription.Params>(),
    BankRedirectSubscription {
    override fun dependencies() = dependencies
    /**
     * The currency is always MXN, whatever the caller passes. A null bankCode is forwarded as
     * null. The token is read again on every build.
     */
    override suspend fun buildRequestParams(
        params: BankRedirectSubscription.Params
    ) = BuySubscriptionBankRequest.Params(
        body = RequestBuySubscriptionBank(
            paymentMethodName = params.paymentMethodName,
            subscriptionTypeId = params.subscriptionTypeId,
            email = params.email,
            currency = RequestBuySubscriptionBank.Currency.MXN,
            bankCode = params.bankCode
        ),
        authorization = userAuthDao.requireToken()
    )

    /**
     * The response already has the loader's result type, so no mapping is needed.
     */
    override suspend fun transform(
        result: ResponsePaymentSubscriptionRedirectUrl,
        params: BankRedirectSubscription.Params
    ) = result
}
