package app.payment

import common.ApiResult

class PayWithTokenContinuation(
    val interactor: PaymentCardInteractorImpl,
    val token: String,
    val params: PayWithTokenParams,
    val bindingInfo: TokenSource
)
{
    /**
     * The merchant is cast to ApiClient, so any other merchant type throws ClassCastException
     * here.
     */
    suspend fun execute(): PaymentResult = (interactor.merchant as ApiClient).payWithToken(
        token, params.customer, bindingInfo.cvc, bindingInfo.token, params.cardPayment, params.billingAddress, params.merchantOrder, RedirectUrls(
            successUrl = "https://payments.example/binding/success",
            failUrl = "https://payments.example/binding/fail"
        )
    ).let { result ->
        when (result) {
            is ApiResult.Success -> PaymentResult.Success2(
                bindingInfo.last4PanDigits,
                result.value.redirectUrl,
                result.value.transactionId
            )
            is ApiResult.Error -> {
                val bindableError = result.error
                // The token is passed along so the payment error can be tied to this token.
                PaymentResult.Error(bindableError.toPaymentError(token))
            }
        }
    }
}
