/*
 * Wires the payment graph as a lazily built Kodein module. Request and use-case bindings are
 * providers, so each resolve gets a new object bound under its interface. TransactionChangesFlow
 * is the one singleton here, so every consumer of TransactionChangesSource shares the same stream
 * of changes. Screen presenters are factories: each takes its screen's params, copies out the
 * fields it needs, and takes the rest from the container.
 */
package app.di

import app.payment.subscription.BalanceSubscription
import app.payment.subscription.BalanceSubscriptionUseCase
import app.payment.subscription.BankRedirectSubscription
import app.payment.subscription.BankRedirectSubscriptionUseCase
import app.payment.subscription.CardSubscription
import app.payment.subscription.CardSubscriptionUseCase
import app.payment.subscription.OxxoSubscription
import app.payment.subscription.OxxoSubscriptionUseCase
import app.payment.subscription.StoreSubscription
import app.payment.subscription.StoreSubscriptionUseCase
import app.payments.GetUserTransactionsUseCase
import app.payments.TransactionChangesFlow
import app.payments.TransactionChangesSource
import app.payments.TransactionPager
import app.payments.TransactionPagerImpl
import app.payments.TransactionReceiptUseCase
import app.payments.TransactionReceiptUseCaseImpl
import kotlinx.coroutines.Dispatchers
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import payment.PayOfferRequest
import payment.PayOfferRequestImpl
import payment.PaymentCreateRequest
import payment.PaymentCreateRequestImpl
import payment.PaymentLinkRequest
import payment.PaymentLinkRequestImpl
import payment.TopUpAccountWithOxxoUseCaseImpl
import payment.TopUpCardRequest
import payment.TopUpCardRequestImpl
import payment.TopUpStoreUseCase
import payment.TopUpStoreUseCaseImpl
import payments.CreatePayout
import payments.CreatePayoutUseCase
import payments.FetchBankSettings
import payments.GetPaymentMethods
import payments.PaymentMethodsUseCase
import ru.syneren.youfix.domain.payments.topup.TopUpAccountWithOxxoUseCase
import subscription.SubscriptionMapper
import transactions.client.ClientTransactionsPresenter
import ui.transactions.executor.ExecutorTransactionsPresenter
import app.transactions.ConfirmEmailPresenter
import topupweb.ScreenComponent
import subscription.SubscriptionMapperImpl
import ui.withdrawal.funds.FundsPayoutPresenter
import ui.withdrawal.funds.GetPreviousPayoutData
import ui.withdrawal.funds.GetPreviousPayoutDataUseCase

/**
 * Payments: top-up, payment methods, subscriptions, transactions and payouts, each against the app's
 * backend through the shared API dependencies, the signed-in user's token and the device id.
 */
val paymentsModule by lazy {
    // Kodein records imported modules by this name, so it must stay distinct from the other
    // modules' names.
    DI.Module(name = "youFixPaymentsModule") {
        bindProvider<PayOfferRequest> { PayOfferRequestImpl(instance(), instance()) }
        bindProvider<PaymentCreateRequest> { PaymentCreateRequestImpl(instance(), instance(), instance()) }
        bindProvider<TopUpCardRequest> { TopUpCardRequestImpl(instance(), instance(), instance()) }
        bindProvider<TopUpStoreUseCase> { TopUpStoreUseCaseImpl(instance(), instance(), instance()) }
        bindProvider<TopUpAccountWithOxxoUseCase> { TopUpAccountWithOxxoUseCaseImpl(instance(), instance(), instance()) }
        bindProvider<PaymentLinkRequest> { PaymentLinkRequestImpl(instance(), instance(), instance()) }
        // Consumers resolve PaymentMethodsUseCase and receive a new GetPaymentMethods built from
        // one dependency.
        bindProvider<PaymentMethodsUseCase> { GetPaymentMethods(instance()) }
        // Bound by its concrete class under its fully qualified name, so resolving it needs that
        // exact type.
        bindProvider { app.domain.user.GetCachedUserUseCase(instance(), instance()) }
        bindProvider { FetchBankSettings(instance(), instance()) }
        bindProvider<CreatePayoutUseCase> { CreatePayout(instance(), instance(), instance()) }
        bindProvider<GetPreviousPayoutDataUseCase> { GetPreviousPayoutData(instance(), instance(), instance()) }
        // FundsPayoutPresenter is a provider, so every screen that resolves it gets its own
        // presenter.
        bindProvider { FundsPayoutPresenter(instance(), instance(), instance(), instance(), instance()) }

        // Each subscription payment kind on the following lines (balance, bank redirect, card,
        // Oxxo, store) is bound to its own interface, so callers pick the kind by the type they
        // resolve.
        bindProvider<SubscriptionMapper> { SubscriptionMapperImpl(instance()) }
        bindProvider<BalanceSubscription> { BalanceSubscriptionUseCase(instance(), instance()) }
        bindProvider<BankRedirectSubscription> { BankRedirectSubscriptionUseCase(instance(), instance()) }
        bindProvider<CardSubscription> { CardSubscriptionUseCase(instance(), instance()) }
        bindProvider<OxxoSubscription> { OxxoSubscriptionUseCase(instance(), instance()) }
        bindProvider<StoreSubscription> { StoreSubscriptionUseCase(instance(), instance()) }

        // The singleton is created on first resolve, and every later resolve of
        // TransactionChangesSource returns that same object.
        bindSingleton<TransactionChangesSource> { TransactionChangesFlow() }
        bindProvider { GetUserTransactionsUseCase(instance(), instance(), instance(), instance()) }
        bindProvider<TransactionReceiptUseCase> { TransactionReceiptUseCaseImpl(instance(), instance(), instance()) }
        // A new pager factory is built on each resolve, with the constant 20, two resolved
        // dependencies and Dispatchers.IO.
        bindProvider<TransactionPager.PagerFactory> {
            TransactionPagerImpl.TransactionPagerImplFactory(20, instance(), instance(), Dispatchers.IO)
        }
        // Only params.balance is read from the params, and Dispatchers.IO is passed as the
        // presenter's dispatcher.
        bindFactory { params: ClientTransactionsPresenter.Params ->
            ClientTransactionsPresenter(instance(), params.balance, instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(), Dispatchers.IO)
        }
        // Each args value yields a new ScreenComponent.
        bindFactory { args: ScreenComponent.Args -> ScreenComponent(instance(), args) }
        // The factory argument is a plain String, which the presenter receives as the email, so
        // callers resolve it by passing that email.
        bindFactory { email: String -> ConfirmEmailPresenter(instance(), email, instance()) }
        // Reads balance and isOnboarding from the params and passes Dispatchers.IO, mirroring the
        // client presenter above but with one more resolved dependency.
        bindFactory { params: ExecutorTransactionsPresenter.Params ->
            ExecutorTransactionsPresenter(instance(), params.balance, params.isOnboarding, instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(), Dispatchers.IO)
        }
    }
}
