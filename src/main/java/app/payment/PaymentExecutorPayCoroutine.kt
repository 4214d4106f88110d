/*
 * Binds a bank card for the pending token by sending the payment method's customer and order data,
 * together with the typed card details, to interactor.bindCard. The resulting PaymentResult
 * becomes a ViewState posted to state. The ViewModel's pendingToken must be set before the call.
 */
package app.payment

import errors.ErrorMapper as ExceptionMapper
import methods.BankCardPayment as GooglePayPaymentMethodData
import methods.toCustomer
import app.payment.BankCardViewModel.ViewState

internal suspend fun BankCardViewModel.payCoroutine(
        paymentParams: GooglePayPaymentMethodData,
        cardInfo: BankCardInputData
    ) {

        // !! throws NullPointerException when no token is pending, before any request is made.
        val paymentId = pendingToken!!
        // The billing address is read but not passed on
        paymentParams.billingAddress
        val newPaymentCard = PaymentCardData(
            paymentParams.merchantName,
            paymentParams.customer.toCustomer(),
            paymentParams.merchantOrder,
            paymentParams.paymentData,
            null
        )
        // The generateToken flag goes both into the card source and into the IntermediateResult
        // posted on success.
        val cardSource = PaymentSource.CardSource(
            cardInfo.run { CardRecord(pan, expiryDate, cvc) },
            cardInfo.generateToken
        )

        // postValue lets the state be set from the coroutine's thread; on error the last four
        // digits come from the typed PAN, and a missing redirect URL becomes an empty string.
        val result = interactor.bindCard(
            paymentId,
            newPaymentCard,
            cardSource
        )

        // Check result and post the new state
        when (result) {
            is PaymentResult.Success2 ->
                state.postValue(
                    ViewState.Success2(
                        IntermediateResult(
                            result.panLast4Digits,
                            result.transactionId,
                            cardInfo.generateToken
                        ),
                        result.redirectUrl.orEmpty()
                    )
                )
            is PaymentResult.Error ->
                state.postValue(
                    ViewState.Failure(
                        ExceptionMapper.toException(result.error),
                        cardInfo.pan.takeLast(4)
                    )
                )
        }

    }
