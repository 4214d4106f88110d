/*
 * Builds the client transactions presenter. The caller's Params contribute the starting balance,
 * and nine collaborators are resolved from the container, each through its own newly created key
 * object and a null tag: user and balance access (CurrencyKey, PaymentSourceKey, BalanceKey,
 * SessionKey), a transaction pager factory (PaymentOptionKey), receipts (PaymentFeeKey), file
 * storage (CardKey), analytics (TimerKey) and base dependencies (RouterKey2). These key classes
 * are distinct from those TopUpBalanceFactory uses for the same types, so the two presenters can
 * be given different instances.
 */
package app.di

import app.analytics.EventConsumer
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.kodein.di.DirectDI
import kotlinx.coroutines.Dispatchers
import app.media.FileStorage
import app.typetoken.d_2
import app.typetoken.r_2
import app.payments.TransactionPager
import app.payments.TransactionReceiptUseCase
import transactions.client.ClientTransactionsPresenter
import app.ui.base.BasePresenter
import app.domain.user.GetUserAndUpdateCacheUseCase
import app.domain.user.GetUserBalanceUseCase
import app.user.state.BalanceStore
import app.user.state.UserStore

/**
 * Builds ClientTransactionsPresenter from Params plus container lookups; passes 2 to Lambda.
 */
internal object TopUpFlowFactory :
        Lambda<ClientTransactionsPresenter>(2), Function2<DirectDI, ClientTransactionsPresenter.Params, ClientTransactionsPresenter> {
    /**
     * Only balance is taken from params; everything else comes from the container, and the work
     * context is the default dispatcher.
     */
    override fun invoke(di: DirectDI, params: ClientTransactionsPresenter.Params): ClientTransactionsPresenter {
        // initialBalance is read from params.balance once, at construction; the presenter
        // separately receives GetUserBalanceUseCase through CurrencyKey and BalanceStore through
        // PaymentSourceKey, and UserStore through BalanceKey rather than HomeFactory's WalletKey.
        return ClientTransactionsPresenter(
            deps = di.directDI.Instance(d_2(r_2.d(RouterKey2().a()), BasePresenter.Dependencies::class.java), null),
            initialBalance = params.balance,
            getUserBalanceUseCase = di.directDI.Instance(d_2(r_2.d(CurrencyKey().a()), GetUserBalanceUseCase::class.java), null),
            userBalanceDao = di.directDI.Instance(d_2(r_2.d(PaymentSourceKey().a()), BalanceStore::class.java), null),
            transactionsSourceFactory = di.directDI.Instance(d_2(r_2.d(PaymentOptionKey().a()), TransactionPager.PagerFactory::class.java), null),
            analytics = di.directDI.Instance(d_2(r_2.d(TimerKey().a()), EventConsumer::class.java), null),
            userDao = di.directDI.Instance(d_2(r_2.d(BalanceKey().a()), UserStore::class.java), null),
            getUserUseCase = di.directDI.Instance(d_2(r_2.d(SessionKey().a()), GetUserAndUpdateCacheUseCase::class.java), null),
            getTransactionReceiptUseCase = di.directDI.Instance(d_2(r_2.d(PaymentFeeKey().a()), TransactionReceiptUseCase::class.java), null),
            fileSystem = di.directDI.Instance(d_2(r_2.d(CardKey().a()), FileStorage::class.java), null),
            m = Dispatchers.Default
        )
    }
}
