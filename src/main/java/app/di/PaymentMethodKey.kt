package app.di

import app.typetoken.o_2
import topup.balance.TopUpPresenter

/**
 * Type key for TopUpPresenter, the type TopUpBalanceFactory produces.
 */
class PaymentMethodKey : o_2<TopUpPresenter>()
