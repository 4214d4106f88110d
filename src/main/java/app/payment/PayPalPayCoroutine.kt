package app.payment

import errors.ErrorMapper
import methods.PayPalPayment
import methods.toCustomer
import nv.Result

internal suspend fun PaymentParams.payPal(
    cardInfo: PaymentCardData,
    paymentId: String,
    parameters: String
): PaymentResult2 {
    // Throws ClassCastException when request is not an ApiClient; nothing here catches it.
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
            // The payment id is passed so that a 401 maps to Unauthorized for this payment.
            PaymentResult2.Error(result.exception.mapException(paymentId))
        }
    }

}

/** The payment screen's PayPal payment: the gateway's PayPal page is the next step, or the SDK's error. */
internal suspend fun BankCardViewModel.payByWallet(paymentData: PayPalPayment, input: PayPalInputData) {
    val method = PaymentCardData(paymentData.merchantName, paymentData.customer.toCustomer(), paymentData.merchantOrder, paymentData.paymentData, paymentData.billingAddress)
    when (val result = mapper.service.payPal(method, pendingToken!!, input.email)) {
        is PaymentResult2.Success2 -> state.postValue(BankCardViewModel.ViewState.Success2(IntermediateResult("", result.transactionId, false), result.redirectUrl.orEmpty()))
        is PaymentResult2.Error -> state.postValue(BankCardViewModel.ViewState.Failure(ErrorMapper.toException(result.error), ""))
    }
}
