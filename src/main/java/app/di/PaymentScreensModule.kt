package app.di

import app.topup.subscription.PurchaseSubscriptionPresenter
import kotlinx.coroutines.Dispatchers
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.instance
import ru.syneren.youfix.ui.subscription.SubscriptionPlansFragment
import ru.syneren.youfix.ui.topup.balance.TopUpFragment
import ru.syneren.youfix.ui.topup.dialog.ChooseDeferredPaymentMethodPresenter
import ru.syneren.youfix.ui.topup.subscription.PurchaseSubscriptionFragment

/**
 * The payment screens' presenters, each from the screen's own args: the balance top-up (built by
 * TopUpBalanceFactory), the subscription plans (SubscriptionPlansFactory2) and the purchase of the
 * chosen plan, and the sheet that picks a bank or store for a deferred payment (from its methods).
 */
val paymentScreensModule by lazy {
    DI.Module(name = "youFixPaymentScreensModule") {
        bindFactory { args: TopUpFragment.Args -> TopUpBalanceFactory(directDI, args) }
        bindFactory { args: SubscriptionPlansFragment.Args -> SubscriptionPlansFactory2(directDI, args) }
        bindFactory { params: PurchaseSubscriptionFragment.Args.Params ->
            PurchaseSubscriptionPresenter(instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(), Dispatchers.IO, params)
        }
        bindFactory { params: ChooseDeferredPaymentMethodPresenter.Params ->
            ChooseDeferredPaymentMethodPresenter(instance(), params.paymentMethods, Dispatchers.Default, instance())
        }
    }
}
