package app.di

import app.typetoken.o_2
import payment.PaymentCreateRequest

/**
 * Type key for PaymentCreateRequest, passed to TopUpPresenter as paymentSourceUseCase.
 */
class PaymentSourceKey2 : o_2<PaymentCreateRequest>()
