/*
 * Holds the inputs for a token payment. execute sends them through the merchant ApiClient. Success
 * becomes PaymentResult.Success2 with the card's last four digits, redirect URL and transaction
 * id, and failure becomes PaymentResult.Error.
 */
package app.payment

import nv.Result as ApiResult

class PayWithTokenContinuation(
    val interactor: PaymentContext,
    val token: String,
    val params: PaymentCardData,
    val bindingInfo: PaymentSource.TokenSource
)
{
    /**
     * interactor.merchant must be an ApiClient, or the cast throws ClassCastException.
     */
    suspend fun execute(): PaymentResult = (interactor.merchant as ApiClient).payWithCardToken(
        token, params.customer, bindingInfo.cvc, bindingInfo.token, params.billingAddress, params.merchantOrder, params.paymentData, ReturnUrls(
            success = "https://wellanor.com/binding/success",
            fail = "https://wellanor.com/binding/fail"
        )
    ).let { result ->
        when (result) {
            is ApiResult.Success -> PaymentResult.Success2(
                bindingInfo.last4PanDigits,
                result.value.redirectUrl,
                result.value.transactionId
            )
            is ApiResult.Failure -> {
                val bindableError = result.exception
                PaymentResult.Error(bindableError.mapException(token))
            }
        }
    }
}
