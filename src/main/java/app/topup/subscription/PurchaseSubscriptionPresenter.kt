/*
 * Drives a subscription purchase screen. onPaused loads the payment methods, the user and the
 * balance in parallel into a view state whose properties are each delegated through store with a
 * default. Email and method edits update that state and recompute whether the action button is
 * enabled. On the action, the subscription is bought from the balance if it covers the price.
 * Otherwise every field is validated, invalid ones are reported, and the purchase goes to the
 * bank, store, card or OXXO flow, which hands its result to the listener or router.
 * topUpInProgress blocks a second submission while one is running.
 */
package app.topup.subscription

import app.analytics.EventConsumer
import app.analytics.ScreenName
import app.analytics.TopUpEvent
import android.util.Patterns
import java.net.URL
import java.util.Currency
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.media.FileStorage
import payments.PaymentMethodsUseCase
import app.ui.base.BasePresenter
import ru.syneren.youfix.domain.payments.DeferredPaymentMethod
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.ui.topup.subscription.PurchaseSubscriptionFragment
import app.payment.subscription.BalanceSubscription
import app.payment.subscription.BankRedirectSubscription
import app.payment.subscription.CardSubscription
import app.payment.subscription.OxxoSubscription
import app.payment.subscription.StoreSubscription
import app.payment.subscription.toCardInfo
import payments2.PaymentMethod as TopUpMethod
import app.base.loadWithoutParams
import app.domain.user.GetCachedUserUseCase
import app.domain.user.GetUserBalanceUseCase
import app.util.doubleOrZero
import app.topup.subscription.PaymentMethodsState as AvailableTopUpMethods

class PurchaseSubscriptionPresenter(
    baseDependencies: BasePresenter.Dependencies,
    private val getCachedOrRequestUserUseCase: GetCachedUserUseCase,
    private val getPaymentStoresUseCase: PaymentMethodsUseCase,
    private val getUserBalanceUseCase: GetUserBalanceUseCase,
    private val buySubscriptionByBankUseCase: BankRedirectSubscription,
    private val buySubscriptionByCardUseCase: CardSubscription,
    private val buySubscriptionByOxxoUseCase: OxxoSubscription,
    private val buySubscriptionByStoreUseCase: StoreSubscription,
    private val purchaseSubscriptionByBalanceUseCase: BalanceSubscription,
    val analytics: EventConsumer,
    private val fileStore: FileStorage,
    private val workContext: CoroutineContext,
    private val params: PurchaseSubscriptionFragment.Args.Params
) : BasePresenter<TopUpView, PaymentMethodsListener, WebViewCallback>(baseDependencies) {

    /**
     * The single mutable screen state, exposed through viewState(); every handler reads and writes
     * it, and isFieldValid judges fields from it.
     */
    private val viewState = SubscriptionViewState()
    private var user: User? = null
    /**
     * Filled only by fetchPaymentMethods; while still empty, choosing VOUCHER or ACCOUNT clears
     * the selection instead.
     */
    private var vouchers: List<DeferredPaymentMethod> = listOf()
    private var accountMethods: List<DeferredPaymentMethod> = listOf()
    /**
     * Set before a purchase starts and cleared either when validation fails or at the end of the
     * launched coroutine.
     */
    private var topUpInProgress = false
    fun viewState(): TopUpView = viewState

    /**
     * Defaults: not loading, action enabled, state Idle, and balance, email and both methods null.
     */
    private inner class SubscriptionViewState : TopUpView {

        override var balance: User.Balance? by store({ it::balance }, null)
        override var email: String? by store({ it::email }, null)
        override var isLoading: Boolean by store({ it::isLoading }, false)
        override var state: AvailableTopUpMethods? by store({ it::state }, AvailableTopUpMethods.Idle)
        override var deferredMethod: DeferredPaymentMethod? by store({ it::deferredMethod }, null)
        override var selectedMethod: TopUpMethod? by store({ it::selectedMethod }, null)
        override var isActionEnabled: Boolean by store({ it::isActionEnabled }, true)
    }

    /**
     * A failure is only logged and balance stays null. Cancellation is rethrown so the parent's
     * awaitAll can still be cancelled.
     */
    private suspend fun fetchBalance() {
        try {
            viewState.balance = getUserBalanceUseCase.loadWithoutParams()
        } catch (ce: CancellationException) {
            throw ce
        } catch (t: Throwable) {
            logger.error(t)
        }
    }

    private suspend fun fetchPaymentMethods() {
        try {
            val paymentMethods = getPaymentStoresUseCase.loadWithoutParams()
            vouchers = paymentMethods.availableStores
            accountMethods = paymentMethods.availableBanks
            // The action stays enabled for any non-empty method list. The Loaded flag is set only
            // when every EditTarget is valid. fetchUser runs concurrently, so the email may or may
            // not be present yet when this is computed.
            viewState.isActionEnabled = paymentMethods.availableMethods.isNotEmpty()
            viewState.state = if(paymentMethods.availableMethods.isNotEmpty()) {
                AvailableTopUpMethods.Loaded(paymentMethods.availableMethods,
                    enumValues<EditTarget>().none { target -> !isFieldValid(target) }
                )
            } else {
                // False marks an empty list, and true a thrown error (see the catch below).
                AvailableTopUpMethods.FailedToLoad(false)
            }

            // OXXO is preselected whenever it is offered; otherwise nothing starts selected.
            viewState.selectedMethod = if(paymentMethods.availableMethods.contains(TopUpMethod.OXXO)) TopUpMethod.OXXO else null
        } catch (ce: CancellationException) {
            throw ce
        } catch (t: Throwable) {
            viewState.state = AvailableTopUpMethods.FailedToLoad(true)
            logger.error(t)
        }
    }

    override fun onPaused() {
        analytics.track(ScreenName.TOPUP_SCREEN)
        // Loading covers all three fetches together and is cleared in finally, even on
        // cancellation.
        viewState.isLoading = true

        launch {
            try {
                // Each fetch catches its own non-cancellation errors, so one failing fetch does
                // not cancel the other two.
                listOf(
                    async { fetchPaymentMethods() },
                    async { fetchUser() },
                    async { fetchBalance() }
                ).awaitAll()
            } finally {
                viewState.isLoading = false
            }
        }
    }

    private fun isFieldValid(field: EditTarget): Boolean = when(field) {
        EditTarget.EMAIL -> {
            // A null email becomes the text "null" through toString, which has no @ and so never
            // matches.
            Patterns.EMAIL_ADDRESS.matcher(viewState.email.toString()).matches()
        }
        // The method is valid once one is selected and, if it needs a deferred method, that has
        // been picked too; for example, VOUCHER with no store chosen is invalid.
        EditTarget.TOPUP_METHOD -> viewState.selectedMethod != null && !(viewState.selectedMethod?.hasDeferredPaymentMethod == true && viewState.deferredMethod == null)
    }

    private suspend fun fetchUser() {
        try {
            user = getCachedOrRequestUserUseCase.loadWithoutParams()
            if(user?.isEmailConfirmed == true) {
                viewState.email = user?.email
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (t: Throwable) {
            logger.error(t)
        }
    }

    private fun handleTopUpAction() {
        if(topUpInProgress) return
        topUpInProgress = true

        // With enough balance, validation is skipped entirely, so a purchase goes ahead even with
        // no method or email. For example, a balance of 100 and a price of 80 takes the balance
        // path.
        val isBalanceEnough = viewState.balance?.account.doubleOrZero() >= params.subscriptionPrice
        val topUpMethod = viewState.selectedMethod
        val topUpVoucher = viewState.deferredMethod
        // Without enough balance every field must be valid; invalid ones are reported to the listener
        if(!isBalanceEnough && !enumValues<EditTarget>()
            .map { target -> isFieldValid(target).also { result ->
                if(!result) {
                    // map evaluates every target before all runs, so each invalid field is
                    // reported, not just the first; calling all directly would stop at the first
                    // failure.
                    getRespondState()?.onEditRequested(target)
                }
            } }.all { it  }
        ) {
            // Reset so the user can submit again after fixing the fields.
            topUpInProgress = false
            return
        }
        // Only the voucher and account branches overwrite this, so balance, card and OXXO events
        // carry "NaN".
        var uiName = "NaN"
        launch {
            viewState.isLoading = true

            // The error is held so that analytics and the flag reset run before it is rethrown.
            var throwable: Throwable? = null

            try {
                if(isBalanceEnough) {
                    purchaseSubscriptionByBalanceUseCase.load(BalanceSubscription.Params(
                        params.subscriptionId
                    ))
                    // Only the balance purchase closes the screen; the other flows leave it to the
                    // listener or router.
                    requireRouter().onClose()
                } else {
                    when (topUpMethod) {
                        // A null deferred method skips this branch silently, with no purchase and
                        // no error.
                        TopUpMethod.VOUCHER -> topUpVoucher?.run {
                            uiName = this.uiName
                            // requireNotNull throws on a null email; that is caught below and
                            // rethrown after cleanup.
                            topUpAccountByStore(this, requireNotNull(viewState.email))
                        }
                        TopUpMethod.ACCOUNT -> topUpVoucher?.run {
                            uiName = this.uiName
                            topUpAccountByBank(this, requireNotNull(viewState.email))
                        }
                        TopUpMethod.CARD -> {
                            // If fetchUser failed, user is null and the card flow is skipped.
                            user?.run {
                                topUpAccountByCard(this.id, requireNotNull(viewState.email))
                            }
                        }
                        TopUpMethod.OXXO -> topUpAccountWithOxxo(requireNotNull(viewState.email))
                        null -> Unit
                    }
                }
            } catch (error: Throwable) {
                throwable = error
            }
            // Sent after every attempt, whether it succeeded or failed, with an empty method name
            // when none was selected.
            analytics.track(TopUpEvent(topUpMethod?.name ?: "", uiName, params.subscriptionId))
            topUpInProgress = false
            viewState.isLoading = false
            throwable?.let {
                throw it
            }
        }
    }

    /**
     * Only a Loaded state carries the button flag; in Idle or FailedToLoad, edits leave the state
     * unchanged.
     */
    private fun updateSubmitState() {
        val state = viewState.state
        if(state is AvailableTopUpMethods.Loaded) {
            viewState.state = state.copy(
                isActionButtonEnabled = enumValues<EditTarget>().none { target -> !isFieldValid(target) }
            )
        }
    }

    private suspend fun topUpAccountByBank(
        bank: DeferredPaymentMethod,
        email: String
    ) {
        val result = buySubscriptionByBankUseCase.load(
            BankRedirectSubscription.Params(
                bank.internalName,
                params.subscriptionId,
                email,
                bank.bankCode
            )
        )

        // The listener is notified only when the server returns a redirect URL.
        result.redirectUrl?.let { getRespondState()?.onMessage(it) }
    }

    private suspend fun topUpAccountByCard(
        userId: Int,
        email: String
    ) {
        val cardInfo = buySubscriptionByCardUseCase.load(
            CardSubscription.Params(
                params.subscriptionId
            )
        )
        // A missing amount, token or order id returns from the function without notifying the
        // listener. The currency is fixed to MXN, and cards that toCardInfo maps to null are
        // dropped.
        getRespondState()?.onTopUpRequested(TopUpByCardParams(
            userId,
            email,
            cardInfo.bankcard?.amount ?: return,
            Currency.getInstance("MXN"),
            cardInfo.bankcard?.mobileToken ?: return,
            cardInfo.bankcard?.merchantOrderId ?: return,
            cardInfo.bankcard?.cards?.mapNotNull { it.toCardInfo() } ?: emptyList()
        ))
    }

    private suspend fun topUpAccountByStore(
        store: DeferredPaymentMethod,
        email: String,
    ) {
        val result = buySubscriptionByStoreUseCase.load(
            StoreSubscription.Params(
                store.internalName,
                params.subscriptionId,
                email
            )
        )

        result.redirectUrl?.let { getRespondState()?.onMessage(it) }
    }

    private suspend fun topUpAccountWithOxxo(
        email: String
    ) {
        // Downloads the receipt into a temporary file
        val file = withContext(workContext) {
            // The purchase call, the download and the file write all run on workContext. readBytes
            // holds the whole receipt in memory before writing it.
            val result = buySubscriptionByOxxoUseCase.load(
                OxxoSubscription.Params(
                    params.subscriptionId,
                    email
                )
            )
            val bytes = URL(result.redirectUrl).readBytes()
            // The millisecond timestamp gives each receipt its own temporary file name.
            fileStore.getTempFile("Oxxo_Receipt_${System.currentTimeMillis()}.pdf")
                .apply { writeBytes(bytes) }
        }

        // The router receives the URI that fileStore gives for the written file, not the file
        // itself.
        requireRouter().onRedirect(fileStore.getUriForFile(file))
    }

    fun onAction(action: MethodsAction) {
        when(action) {
            // Reload is handled exactly like a top-up submission.
            MethodsAction.TOP_UP, MethodsAction.RELOAD_METHODS -> handleTopUpAction()
            MethodsAction.NON -> Unit
        }
    }

    // Back leaves the purchase the way closing does, to where it began.
    fun onBackPressed() {
        requireRouter().onClose()
    }

    /**
     * Retry and reload both finish the flow; data is fetched again only by onPaused.
     */
    fun onRetryClicked() {
        requireRouter().onFinish()
    }

    fun onReloadClicked() {
        requireRouter().onFinish()
    }

    fun onPaymentMethodSelected(method: DeferredPaymentMethod) {
        viewState.deferredMethod = method
        updateSubmitState()
    }

    fun onPaymentMethodCleared() {
        // The clear is ignored while a deferred method is still set, or for CARD, which has no
        // deferred step.
        if(viewState.deferredMethod != null || viewState.selectedMethod == TopUpMethod.CARD)
            return

        viewState.selectedMethod = null
        updateSubmitState()
    }

    fun onEmailChanged(text: CharSequence?) {
        // A null text is stored as "null", which then fails email validation.
        viewState.email = text.toString()
        updateSubmitState()
    }

    fun onTopUpMethodSelected(method: TopUpMethod) {
        // Picking the already selected method is a no-op, so its chosen deferred method is kept.
        if(viewState.selectedMethod == method)
            return

        // Switching methods always drops the previous bank or store choice.
        viewState.deferredMethod = null

        when(method) {
            TopUpMethod.CARD -> {
                viewState.selectedMethod = method
            }
            TopUpMethod.OXXO -> {
                viewState.selectedMethod = method
            }
            // ACCOUNT and VOUCHER are selectable only once their lists have loaded; the listener
            // then gets the list to pick from.
            TopUpMethod.ACCOUNT -> if(accountMethods.isNotEmpty()) {
                viewState.selectedMethod = method
                getRespondState()?.onMethodsLoaded(accountMethods)
            } else viewState.selectedMethod = null
            TopUpMethod.VOUCHER -> if(vouchers.isNotEmpty()) {
                viewState.selectedMethod = method
                getRespondState()?.onMethodsLoaded(vouchers)
            } else viewState.selectedMethod = null
        }

        updateSubmitState()
    }

    fun showMethodsForSelected() {
        // Reopens the list for the current method; for other methods nothing happens, and the else
        // value is unused.
        when(viewState.selectedMethod) {
            TopUpMethod.ACCOUNT -> {
                getRespondState()?.onMethodsLoaded(accountMethods)
            }
            TopUpMethod.VOUCHER -> {
                getRespondState()?.onMethodsLoaded(vouchers)
            }
            else -> null
        }
    }
}
