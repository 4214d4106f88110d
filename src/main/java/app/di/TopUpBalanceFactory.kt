/*
 * Builds the balance top-up presenter. Eleven collaborators are resolved from the container, each
 * through a newly created key object and a null tag: the user and balance lookups, the
 * payment-store list, and one request or use case for each top-up route (bank, card, store, Oxxo)
 * plus paying a commission from balance. The caller's TopUpFragment.Args complete the constructor,
 * so the same bindings serve every set of screen arguments. A missing binding for any key stops
 * construction before the presenter exists.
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
import payment.PayOfferRequest
import payment.PaymentCreateRequest
import payment.TopUpCardRequest
import payment.TopUpStoreUseCase
import payments.PaymentMethodsUseCase
import ru.syneren.youfix.domain.payments.topup.TopUpAccountWithOxxoUseCase
import ru.syneren.youfix.ui.topup.balance.TopUpFragment
import topup.balance.TopUpPresenter
import app.ui.base.BasePresenter
import app.domain.user.GetCachedUserUseCase
import app.domain.user.GetUserBalanceUseCase

/**
 * Builds TopUpPresenter from container lookups plus caller-supplied TopUpFragment.Args; passes 2
 * to Lambda.
 */
internal object TopUpBalanceFactory :
        Lambda<TopUpPresenter>(2), Function2<DirectDI, TopUpFragment.Args, TopUpPresenter> {

    /**
     * The whole Args object is passed as params. Every lookup uses a numbered key (RouterKey3,
     * TimerKey2, and so on), so bindings for this presenter are separate from TopUpFlowFactory's
     * even where the types match. The work context is the default dispatcher.
     */
    override fun invoke(di: DirectDI, args: TopUpFragment.Args): TopUpPresenter {
        // Parameter names differ from the resolved types: topUpAccountByBankUseCase receives the
        // PaymentCreateRequest bound to PaymentSourceKey2, topUpAccountByCardUseCase the
        // TopUpCardRequest from PaymentOptionKey2, topUpAccountByStoreUseCase the
        // TopUpStoreUseCase from PaymentFeeKey2, payCommissionFromBalanceUseCase the
        // PayOfferRequest from PaymentMethodKey2, and getPaymentStoresUseCase the
        // PaymentMethodsUseCase from CurrencyKey2. Rebinding one of these keys therefore changes
        // only the route that uses it; the named arguments mean reordering these lines has no
        // effect.
        return TopUpPresenter(
                deps = di.directDI.Instance(d_2(r_2.d(RouterKey3().a()), BasePresenter.Dependencies::class.java), null),
                getCachedOrRequestUserUseCase = di.directDI.Instance(d_2(r_2.d(ProfileKey2().a()), GetCachedUserUseCase::class.java), null),
                getPaymentStoresUseCase = di.directDI.Instance(d_2(r_2.d(CurrencyKey2().a()), PaymentMethodsUseCase::class.java), null),
                getUserBalanceUseCase = di.directDI.Instance(d_2(r_2.d(BalanceKey2().a()), GetUserBalanceUseCase::class.java), null),
                topUpAccountByBankUseCase = di.directDI.Instance(d_2(r_2.d(PaymentSourceKey2().a()), PaymentCreateRequest::class.java), null),
                topUpAccountByCardUseCase = di.directDI.Instance(d_2(r_2.d(PaymentOptionKey2().a()), TopUpCardRequest::class.java), null),
                topUpAccountByStoreUseCase = di.directDI.Instance(d_2(r_2.d(PaymentFeeKey2().a()), TopUpStoreUseCase::class.java), null),
                topUpAccountWithOxxoUseCase = di.directDI.Instance(d_2(r_2.d(TopUpOxxoUseCaseKey().a()), TopUpAccountWithOxxoUseCase::class.java), null),
                payCommissionFromBalanceUseCase = di.directDI.Instance(d_2(r_2.d(PaymentMethodKey2().a()), PayOfferRequest::class.java), null),
                analytics = di.directDI.Instance(d_2(r_2.d(TimerKey2().a()), EventConsumer::class.java), null),
                fileStorage = di.directDI.Instance(d_2(r_2.d(CardKey2().a()), FileStorage::class.java), null),
                workContext = Dispatchers.Default,
                params = args
        )
    }
}
