/*
 * Runs a card binding for a view model. It builds payment data and a token source from the first
 * card in cardInfo plus the entered CVC. It then calls interactor.bindCard with the view model's
 * pending token and posts Success2 or Failure to viewModel.state. Because it uses postValue, it
 * can be called off the main thread.
 */
package app.payment

import errors.ErrorMapper
import methods.TokenPayment as CardInfo
import methods.toCustomer

class PayWithTokenViewModelContinuation(
    val viewModel: BankCardViewModel,
    val cardInfo: CardInfo,
    val request: CardTokenInputData
)
{
    fun execute() {
        val interactor = viewModel.interactor
        // pendingToken must be set before execute runs; if it is null, this line throws
        // NullPointerException.
        val token = viewModel.pendingToken!!
        // cards must not be empty, and only the first card is used.
        val cardInfoItem = cardInfo.cards[0]
        val sourceItem = cardInfoItem.cardAccount

        cardInfo.paymentMethod
        // The token request takes its amount, items and shipping address from the payment data.
        val params = PaymentCardData(
            cardInfo.merchantName,
            cardInfo.customer.toCustomer(),
            cardInfo.merchantOrder,
            cardInfo.paymentData,
            cardInfo.billingAddress
        )

        val bindingInfo = PaymentSource.TokenSource(
            sourceItem.token,
            sourceItem.last4,
            request.cvc
        )

        when (val result = interactor.bindCard(token, params, bindingInfo)) {
            is PaymentResult.Success2 -> {
                val intermediateResult = IntermediateResult(
                    result.panLast4Digits,
                    result.transactionId,
                    false
                )
                // A missing redirect URL is posted as an empty string.
                viewModel.state.postValue(BankCardViewModel.ViewState.Success2(intermediateResult, result.redirectUrl ?: ""))
            }
            is PaymentResult.Error -> {
                val error = result.error
                // takeLast(4) keeps at most four trailing characters: "1234567" gives "4567", and
                // a shorter value is kept whole.
                viewModel.state.postValue(
                    BankCardViewModel.ViewState.Failure(
                        ErrorMapper.toException(error),
                        sourceItem.last4.takeLast(4)
                    )
                )
            }
        }
    }
}
