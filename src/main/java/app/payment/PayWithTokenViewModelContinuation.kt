package app.payment

import card.CardInfo
import card.PaymentMapper
import errors.toException

class PayWithTokenViewModelContinuation(
    val viewModel: PaymentDetailsAdapter,
    val cardInfo: CardInfo,
    val request: CardRequest
)
{
    fun execute() {
        val interactor = viewModel.interactor
        // The pending token must already be set, or this throws a NullPointerException.
        val token = viewModel.pendingToken!!
        // Only the first card item is used, and an empty list throws here.
        val cardInfoItem = cardInfo.items[0]
        val sourceItem = cardInfoItem.details

        cardInfoItem.paymentMethod
        // Card payment is left null, so the payment relies on the saved card token and the CVC.
        val params = PayWithTokenParams(
            merchant = cardInfo.merchantName(),
            customer = PaymentMapper.customer(cardInfo.customerInput()),
            billingAddress = PaymentMapper.billingAddress(cardInfo.billingAddressInput()),
            merchantOrder = PaymentMapper.merchantOrder(cardInfo.merchantOrderInput()),
            cardPayment = null
        )

        val bindingInfo = TokenSource(
            token = sourceItem.token,
            last4PanDigits = sourceItem.last4,
            cvc = request.cvc
        )

        when (val result = interactor.bindCard(token, params, bindingInfo)) {
            is PaymentResult.Success2 -> {
                val intermediateResult = IntermediateResult(
                    panLast4Digits = result.panLast4Digits,
                    transactionId = result.transactionId,
                    trustTransaction = false
                )
                // postValue lets the state be set from a background thread, and a missing redirect
                // URL becomes an empty string.
                viewModel.state.postValue(PaymentDetailsAdapter.ViewState.Success2(intermediateResult, result.redirectUrl ?: ""))
            }
            is PaymentResult.Error -> {
                val error = result.error
                viewModel.state.postValue(
                    PaymentDetailsAdapter.ViewState.Failure(
                        error.toException(),
                        last4 = sourceItem.last4.takeLast(4)
                    )
                )
            }
        }
    }
}
