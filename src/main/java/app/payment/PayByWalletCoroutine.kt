package app.payment

import app.payment.BankCardViewModel.ViewState
import errors.ErrorMapper
import methods.PayPalPayment
import methods.toCustomer

/**
 * Pays through PayPal under the pending token with the account's e-mail: the gateway answers the page to approve
 * the payment on (Success2; no card digits) or the error (Failure).
 */
internal suspend fun BankCardViewModel.payByWallet(paymentMethod: PayPalPayment, input: PayPalInputData) {
    val paymentId = pendingToken!!
    val paymentCard = PaymentCardData(paymentMethod.merchantName, paymentMethod.customer.toCustomer(), paymentMethod.merchantOrder, paymentMethod.paymentData, null)
    when (val result = mapper.service.payPal(paymentCard, paymentId, input.email)) {
        is PaymentResult2.Success2 -> state.postValue(ViewState.Success2(IntermediateResult("", result.transactionId, false), result.redirectUrl.orEmpty()))
        is PaymentResult2.Error -> state.postValue(ViewState.Failure(ErrorMapper.toException(result.error), null))
    }
}
