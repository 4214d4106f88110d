package app.di

import app.typetoken.o_2
import payment.PayOfferRequest

/**
 * Type key for PayOfferRequest, passed to TopUpPresenter as paymentMethodUseCase.
 */
class PaymentMethodKey2 : o_2<PayOfferRequest>()
