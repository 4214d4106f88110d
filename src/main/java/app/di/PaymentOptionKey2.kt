package app.di

import app.typetoken.o_2
import payment.TopUpCardRequest

/**
 * Type key for TopUpCardRequest, passed to TopUpPresenter as paymentOptionUseCase.
 */
class PaymentOptionKey2 : o_2<TopUpCardRequest>()
