package app.di

import app.analytics.EventConsumer
import kotlin.jvm.functions.Function2 as p_2
import kotlin.jvm.internal.Lambda as v_2
import org.kodein.di.DirectDI as n_2
import kotlinx.coroutines.Dispatchers as f1_2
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
 * Builds ClientTransactionsPresenter from Params plus container lookups; passes 2 to v_2.
 */
internal object TopUpFlowFactory :
        v_2<ClientTransactionsPresenter>(2), p_2<n_2, ClientTransactionsPresenter.Params, ClientTransactionsPresenter> {
    /**
     * Only balance is taken from params. Some parameter names differ from the resolved types
     * (paymentMethodsUseCase takes a BalanceStore), so match each entry by key, not by name.
     * uiScope is created fresh on every call.
     */
    override fun invoke(di: n_2, params: ClientTransactionsPresenter.Params): ClientTransactionsPresenter {
        return ClientTransactionsPresenter(
            deps = di.directDI.Instance(d_2(r_2.d(RouterKey2().a()), BasePresenter.Dependencies::class.java), null),
            balance = params.balance,
            userProfileUseCase = di.directDI.Instance(d_2(r_2.d(CurrencyKey().a()), GetUserBalanceUseCase::class.java), null),
            paymentMethodsUseCase = di.directDI.Instance(d_2(r_2.d(PaymentSourceKey().a()), BalanceStore::class.java), null),
            pagerFactory = di.directDI.Instance(d_2(r_2.d(PaymentOptionKey().a()), TransactionPager.PagerFactory::class.java), null),
            eventConsumer = di.directDI.Instance(d_2(r_2.d(TimerKey().a()), EventConsumer::class.java), null),
            userStore = di.directDI.Instance(d_2(r_2.d(BalanceKey().a()), UserStore::class.java), null),
            getUserUseCase = di.directDI.Instance(d_2(r_2.d(SessionKey().a()), GetUserAndUpdateCacheUseCase::class.java), null),
            transactionReceiptUseCase = di.directDI.Instance(d_2(r_2.d(PaymentFeeKey().a()), TransactionReceiptUseCase::class.java), null),
            fileStorage = di.directDI.Instance(d_2(r_2.d(CardKey().a()), FileStorage::class.java), null),
            uiScope = f1_2.Default
        )
    }
}
