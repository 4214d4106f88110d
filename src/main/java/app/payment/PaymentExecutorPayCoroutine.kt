package app.payment

import bh.ExceptionMapper
import ch.GooglePayPaymentMethodData
import ch.toCustomer
import ch.toMerchantOrder
import ch.toPaymentData
import app.payment.PaymentExecutor.ViewState

internal suspend fun PaymentExecutor.payCoroutine(
        paymentParams: GooglePayPaymentMethodData,
        cardInfo: BankCardInputData
    ) {

        // Throws NullPointerException when no pending token is set. The token is used as the
        // payment id.
        val paymentId = pendingToken!!
        // The billing address is read but not passed on
        paymentParams.billingAddress
        val newPaymentCard = PaymentCardData(
            paymentParams.paymentMethod,
            paymentParams.customer.toCustomer(),
            paymentParams.merchantOrder.toMerchantOrder(),
            paymentParams.paymentData.toPaymentData(),
            null
        )
        // generateToken is also reported back as tokenIsSaved on success.
        val cardSource = PaymentSource.CardSource(
            cardRecord = cardInfo.run { CardRecord(pan, expiryDate, cvc) },
            generateToken = cardInfo.generateToken
        )

        // On success a missing redirect URL is posted as an empty string. On error the last four
        // digits come from the entered PAN, e.g. "4111111111111111" gives "1111".
        val result = interactor.bindCard(
            paymentId = paymentId,
            cardInfo = newPaymentCard,
            source = cardSource
        )

        // Check result and post the new state
        when (result) {
            is CardBindingResult.Success ->
                state.postValue(
                    ViewState.Success2(
                        IntermediateResult(
                            panLastDigits = result.panLast4Digits,
                            transactionId = result.transactionId,
                            tokenIsSaved = cardInfo.generateToken
                        ),
                        result.redirectUrl.orEmpty()
                    )
                )
            is CardBindingResult.Error ->
                state.postValue(
                    ViewState.Failure(
                        error = ExceptionMapper.map(result.error),
                        panLastDigits = cardInfo.pan.takeLast(4)
                    )
                )
        }

    }
