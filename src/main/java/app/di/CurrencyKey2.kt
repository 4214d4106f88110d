package app.di

import app.typetoken.o_2
import payments.PaymentMethodsUseCase

/**
 * Type key for PaymentMethodsUseCase, consumed by TopUpBalanceFactory.
 */
class CurrencyKey2 : o_2<PaymentMethodsUseCase>()
