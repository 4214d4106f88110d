package app.di

import app.typetoken.o_2
import payment.TopUpStoreUseCase

/**
 * Type key for TopUpStoreUseCase, passed to TopUpPresenter as paymentFeeUseCase.
 */
class PaymentFeeKey2 : o_2<TopUpStoreUseCase>()
