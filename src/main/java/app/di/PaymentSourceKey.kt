package app.di

import app.typetoken.o_2
import app.user.state.BalanceStore

/**
 * Type key for BalanceStore, passed to TopUpFlowFactory as paymentMethodsUseCase.
 */
class PaymentSourceKey : o_2<BalanceStore>()
