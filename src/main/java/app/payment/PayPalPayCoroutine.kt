/*
 * Sends a PayPal payment through the ApiClient held in PaymentParams.request, with fixed success
 * and fail return URLs. The API Result becomes a PaymentResult2, and failures are mapped with
 * mapException.
 */
package app.payment

import nv.Result

internal suspend fun PaymentParams.payPal(
    cardInfo: PaymentCardData,
    paymentId: String,
    parameters: String
): PaymentResult2 {
    // This cast throws ClassCastException when request holds any other type.
    val apiClient = this.request as ApiClient

    return when (
        val result = apiClient.payWithPayPal(
            paymentId,
            cardInfo.customer,
            parameters,
            cardInfo.merchantOrder,
            cardInfo.paymentData,
            ReturnUrls("https://pay.example/binding/success", "https://pay.example/binding/fail")
        )
    ) {
        is Result.Success -> {
            PaymentResult2.Success2(
                result.value.redirectUrl,
                result.value.transactionId
            )
        }

        is Result.Failure -> {
            PaymentResult2.Error(result.exception.mapException(paymentId))
        }
    }

}
