/*
 * Drives a balance top-up screen. onPaused loads payment methods, the user and the balance
 * concurrently into the store-backed state, and the input callbacks update that state and
 * recompute whether every field is valid. The top-up action takes one of two paths. If the balance
 * already covers params.topUpAmount, it pays from the balance. Otherwise it validates the form and
 * sends a request for the selected method; the result goes to the view (web view or payment start)
 * or to the router (PDF). topUpInProgress blocks overlapping top-ups, and isLoadingShown stays set
 * while each request runs.
 */
package topup.balance

import android.util.Patterns
import app.analytics.EventConsumer
import app.analytics.ScreenName
import app.base.loadWithoutParams
import payments2.PaymentMethod as TopUpMethod
import app.media.FileStorage
import payments.PaymentMethodsUseCase
import payment.PaymentCreateRequest
import payment.PayOfferRequest
import payment.TopUpCardRequest
import payment.TopUpStoreUseCase
import ru.syneren.youfix.domain.payments.DeferredPaymentMethod
import ru.syneren.youfix.domain.payments.topup.TopUpAccountWithOxxoUseCase
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.ui.topup.balance.TopUpFragment
import ru.syneren.youfix.ui.topup.balance.TopUpView as OfferChangesSource
import ru.syneren.youfix.ui.topup.balance.TopUpView.Actions as TopUpView
import ru.syneren.youfix.ui.topup.balance.TopUpView.ViewState as TopUpState
import ru.syneren.youfix.ui.topup.balance.TopUpView.AvailableTopUpMethods
import ru.syneren.youfix.ui.topup.balance.TopUpView.InputError as TopUpErrorType
import ru.syneren.youfix.ui.topup.balance.TopUpView.PaymentParams as PaymentDetails
import ru.syneren.youfix.ui.topup.balance.TopUpView.ButtonState as ReloadAction
import app.ui.base.BasePresenter
import app.domain.user.GetCachedUserUseCase
import app.domain.user.GetUserBalanceUseCase
import app.util.exhaustive
import app.util.doubleOrZero
import java.io.File
import java.net.URL
import java.util.Currency
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class TopUpPresenter(
    deps: BasePresenter.Dependencies,
    private val getCachedOrRequestUserUseCase: GetCachedUserUseCase,
    private val getPaymentStoresUseCase: PaymentMethodsUseCase,
    private val getUserBalanceUseCase: GetUserBalanceUseCase,
    private val topUpAccountByBankUseCase: PaymentCreateRequest,
    private val topUpAccountByCardUseCase: TopUpCardRequest,
    private val topUpAccountByStoreUseCase: TopUpStoreUseCase,
    private val topUpAccountWithOxxoUseCase: TopUpAccountWithOxxoUseCase,
    private val payCommissionFromBalanceUseCase: PayOfferRequest,
    val analytics: EventConsumer,
    private val fileStorage: FileStorage,
    private val workContext: CoroutineContext,
    private val params: TopUpFragment.Args
) : BasePresenter<TopUpState, TopUpView, OfferChangesSource>(deps) {
    /**
     * Each property delegates to store with a property reference and a default value, so the
     * screen starts available, with the method list in Loading and nothing selected.
     */
    val state: TopUpState = object : TopUpState {
        override var balance: User.Balance? by store({ it::balance }, null)
        override var email: String? by store({ it::email }, null)
        override var isLoadingShown: Boolean by store({ it::isLoadingShown }, false)
        override var availableTopUpMethodsState: AvailableTopUpMethods by store(
            { it::availableTopUpMethodsState },
            AvailableTopUpMethods.Loading
        )
        override var deferredPaymentMethod: DeferredPaymentMethod? by store({ it::deferredPaymentMethod }, null)
        override var selectedTopUpMethod: TopUpMethod? by store({ it::selectedTopUpMethod }, null)
        override var isScreenAvailable: Boolean by store({ it::isScreenAvailable }, true)
    }
    /**
     * Set at the start of handleTopUpAction and cleared when validation fails or in the finally of
     * the launched request, so repeated taps are ignored while a request runs.
     */
    private var topUpInProgress: Boolean = false
    private var user: User? = null
    /**
     * Stays null until onAmountChanged first runs, and isFieldValid treats null as an invalid
     * amount.
     */
    private var enteredAmount: Double? = null
    /**
     * Store and bank lists from the last successful fetchPaymentMethods. onTopUpMethodSelected
     * selects VOUCHER or ACCOUNT only when the matching list is non-empty, and
     * updatePaymentMethods re-sends them to the view.
     */
    private var voucherPaymentMethods: List<DeferredPaymentMethod> = emptyList()
    private var accountPaymentMethods: List<DeferredPaymentMethod> = emptyList()

    /**
     * After the balance loads, the minimum amount is pre-filled as a whole number. With
     * topUpAmount 100 and account 30 the field gets "70". Cancellation is rethrown so the parent
     * coroutine in onPaused can cancel; other errors are only logged and leave balance unchanged.
     */
    private suspend fun fetchBalance() {
        try {
            state.balance = getUserBalanceUseCase.loadWithoutParams()
            getRequiredAmount().toInt().toString().also {
                getRespondState()?.setAmount(it)
            }
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            logger.error(t)
        }
    }

    /**
     * Splits the response into store and bank lists for the two deferred methods. A failed load
     * shows Unavailable with the toolbar, while an empty method list shows it without. OXXO is
     * preselected whenever it is offered, and otherwise nothing is selected. isAllFieldsValid uses
     * whatever email and amount are set at that moment, and since this runs concurrently with
     * fetchUser, the email may not be loaded yet.
     */
    private suspend fun fetchPaymentMethods() {
        try {
            val paymentStores = getPaymentStoresUseCase.loadWithoutParams()
            voucherPaymentMethods = paymentStores.availableStores
            accountPaymentMethods = paymentStores.availableBanks
            state.isScreenAvailable = paymentStores.availableMethods.isNotEmpty()
            state.availableTopUpMethodsState = if (paymentStores.availableMethods.isNotEmpty()) {
                AvailableTopUpMethods.Loaded(
                    paymentMethods = paymentStores.availableMethods,
                    isAllFieldsValid = TopUpErrorType.values().all(::isFieldValid)
                )
            } else {
                AvailableTopUpMethods.Unavailable(shouldShowToolbar = false)
            }
            state.selectedTopUpMethod = if (paymentStores.availableMethods.contains(TopUpMethod.OXXO)) TopUpMethod.OXXO else null
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            state.availableTopUpMethodsState = AvailableTopUpMethods.Unavailable(shouldShowToolbar = true)
            logger.error(t)
        }

    }

    /**
     * The email goes into state only when it is confirmed. An unconfirmed user therefore starts
     * with a null email, which fails the EMAIL check until they type one. On failure user is not
     * reassigned; while it is null, the CARD branch of handleTopUpAction sends no request.
     */
    private suspend fun fetchUser() {
        try {
            user = getCachedOrRequestUserUseCase.loadWithoutParams()
            if (user?.isEmailConfirmed == true) state.email = user?.email
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            logger.error(t)
        }
    }

    private fun handleTopUpAction() {
        if (topUpInProgress) return
        topUpInProgress = true
        // When the balance already covers the commission, the commission is paid from the balance
        // and none of the form fields are checked. Example: balance 150 and commission 100 gives
        // 50, which is not below zero, so this path runs. On this path topUpInProgress is reset
        // once the request finishes.
        if (state.balance?.account.doubleOrZero() - params.topUpAmount >= 0) {
            launch {
                try {
                    state.isLoadingShown = true
                    payCommissionFromBalanceUseCase.load(PayOfferRequest.Params(params.offerId, params.topUpAmount))
                    requireRouter().backToOffer()
                } catch (e: Exception) {
                    // Errors are logged and reported
                    handleError(e)
                } finally {
                    topUpInProgress = false
                    state.isLoadingShown = false
                }
            }
            return
        }
        // map is used instead of all so that every invalid field gets showInputError, not just the
        // first one. all then checks the collected results.
        if (TopUpErrorType.values().map { isFieldValid(it).also { isValid -> if (!isValid) getRespondState()?.showInputError(it) } }.all { isValid -> isValid }) {
            // Once validation passes, these values are non-null. AMOUNT needs enteredAmount,
            // TOPUP_METHOD needs selectedTopUpMethod, and a null email becomes the text "null",
            // which the email pattern does not match.
            val amount = enteredAmount ?: return
            val email = requireNotNull(state.email)
            val topUpMethod = requireNotNull(state.selectedTopUpMethod)
            launch {
                state.isLoadingShown = true
                try {
                    // VOUCHER and ACCOUNT need the store or bank picked from the deferred list,
                    // and requireNotNull throws if none has been picked.
                    when (topUpMethod) {
                        TopUpMethod.VOUCHER ->
                            topUpAccountByStore(
                                requireNotNull(state.deferredPaymentMethod) { "Payment store is not selected" },
                                amount,
                                email
                            )
                        TopUpMethod.ACCOUNT ->
                            topUpAccountByBank(
                                requireNotNull(state.deferredPaymentMethod) { "Bank is not selected" },
                                amount,
                                email
                            )
                        TopUpMethod.CARD -> {
                            // With no loaded user the coroutine ends without a request, and the
                            // finally still clears both flags.
                            val currentUser = user ?: return@launch
                            topUpAccountByCard(currentUser.id, amount, email)
                        }
                        TopUpMethod.OXXO -> topUpAccountWithOxxo(amount, email)
                    }
                } finally {
                    topUpInProgress = false
                    state.isLoadingShown = false
                }
            }
        } else {
            // Validation failed, so the flag is cleared to let the user try again after fixing the
            // fields shown as errors.
            topUpInProgress = false
        }

    }

    /**
     * AMOUNT compares against getRequiredAmount, so with topUpAmount 100 and balance 90 any amount
     * of 20 or more passes. TOPUP_METHOD fails when no method is selected, or when the selected
     * method has hasDeferredPaymentMethod but no store or bank has been picked yet.
     */
    private fun isFieldValid(field: TopUpErrorType): Boolean {
        return when (field) {
            TopUpErrorType.AMOUNT -> (enteredAmount ?: return false) >= getRequiredAmount()
            TopUpErrorType.EMAIL -> Patterns.EMAIL_ADDRESS.matcher(state.email.toString()).matches()
            TopUpErrorType.TOPUP_METHOD -> {
                val selectedMethod = state.selectedTopUpMethod
                selectedMethod != null && !(selectedMethod.hasDeferredPaymentMethod && state.deferredPaymentMethod == null)

            }
        }
    }

    /**
     * Only a Loaded list carries isAllFieldsValid. In Loading or Unavailable the elvis returns
     * before the assignment, so that state is left untouched.
     */
    private fun updateValidation() {
        val currentState = state
        currentState.availableTopUpMethodsState = (currentState.availableTopUpMethodsState as? AvailableTopUpMethods.Loaded)?.copy(
            isAllFieldsValid = TopUpErrorType.values().all(::isFieldValid)
        ) ?: return
    }

    /**
     * The bank, store and card requests each send params.offerId, and params.topUpAmount as
     * creationPrice, along with the entered amount. The bank and store requests return a URL,
     * which is opened in the view's web view.
     */
    private suspend fun topUpAccountByBank(bank: DeferredPaymentMethod, amount: Double, email: String) {
        val url = topUpAccountByBankUseCase.load(PaymentCreateRequest.Params(
            bankName = bank.internalName,
            amount = amount,
            email = email,
            bankCode = bank.bankCode,
            offerId = params.offerId,
            creationPrice = params.topUpAmount
        ))
        getRespondState()?.openTopUpWebView(url)
    }

    /**
     * The card request returns a token, a merchant order id and the saved cards. These are
     * combined with the user id, email, amount and a fixed currency into the PaymentDetails passed
     * to startPayment.
     */
    private suspend fun topUpAccountByCard(userId: Int, amount: Double, email: String) {
        val paymentData = topUpAccountByCardUseCase.load(TopUpCardRequest.Params(amount, offerId = params.offerId,
            creationPrice = params.topUpAmount))
        val currency = Currency.getInstance("MXN")
        getRespondState()?.startPayment(PaymentDetails(
            userId,
            email,
            amount,
            currency,
            paymentData.token,
            paymentData.merchantOrderId,
            paymentData.savedCards
        ))
    }

    /**
     * Same flow as topUpAccountByBank, but it sends the store's internal name and no bank code.
     */
    private suspend fun topUpAccountByStore(store: DeferredPaymentMethod, amount: Double, email: String) {
        val url = topUpAccountByStoreUseCase.load(TopUpStoreUseCase.Params(
            paymentStoreName = store.internalName,
            amount = amount,
            email = email,
            offerId = params.offerId,
            creationPrice = params.topUpAmount
        ))
        getRespondState()?.openTopUpWebView(url)
    }

    /**
     * The request, the receipt download and the file write all run on workContext. The timestamp
     * in the file name gives each receipt its own temp file. Only the router call that opens the
     * PDF runs back on the caller's context.
     */
    private suspend fun topUpAccountWithOxxo(amount: Double, email: String) {
        val file: File = withContext(workContext) {
            val receiptUrl = topUpAccountWithOxxoUseCase.load(TopUpAccountWithOxxoUseCase.Params(amount, email, params.offerId, params.topUpAmount))
            val response = URL(receiptUrl).readBytes()
            val fileName = "Oxxo_Receipt_${System.currentTimeMillis()}.pdf"
            val file = fileStorage.getTempFile(fileName)
            file.writeBytes(response)
            file
        }
        requireRouter().openPdf(fileStorage.getUriForFile(file))
    }

    /**
     * The shortfall between the offer amount and the balance, never below 20. For example,
     * topUpAmount 100 with account 30 gives 70, and with account 95 gives 5, which is raised to
     * 20.
     */
    fun getRequiredAmount(): Double {
        return maxOf(params.topUpAmount - state.balance?.account.doubleOrZero(), 20.0)
    }

    /**
     * Tracks the screen, then runs the three fetches concurrently. Each fetch catches its own
     * non-cancellation errors, so one failure does not cancel the others, and the loader is hidden
     * only after all three finish.
     */
    override fun onPaused() {

        analytics.track(ScreenName.TOPUP_SCREEN)

        state.isLoadingShown = true

        launch {
            try {
                val paymentMethodsDeferred = async { fetchPaymentMethods() }
                val userDeferred = async { fetchUser() }
                val balanceDeferred = async { fetchBalance() }
                awaitAll(userDeferred, paymentMethodsDeferred, balanceDeferred)
            } finally {
                state.isLoadingShown = false
            }
        }
    }

    fun handleEvent(event: ReloadAction) {
        when (event) {
            ReloadAction.RELOAD_METHODS -> handleTopUpAction()
            ReloadAction.TOP_UP -> handleTopUpAction()
            ReloadAction.NON -> Unit
        }.exhaustive
    }

    fun onRetry() {
        requireRouter().close()
    }

    /**
     * Validation is recomputed on every change, so isAllFieldsValid follows the typed amount.
     */
    fun onAmountChanged(amount: CharSequence?) {
        enteredAmount = amount?.toString()?.toDoubleOrNull().doubleOrZero()
        updateValidation()
    }

    fun onPaymentStoreSelected(paymentStore: DeferredPaymentMethod) {
        state.deferredPaymentMethod = paymentStore
        updateValidation()
    }

    /**
     * Nothing is cleared when a store or bank is already picked, or when CARD is selected.
     * Otherwise the method is deselected; for example, VOUCHER with no store picked ends with no
     * method selected.
     */
    fun onClearSelection() {
        when {
            state.deferredPaymentMethod != null -> return
            state.selectedTopUpMethod == TopUpMethod.CARD -> return
        }
        state.selectedTopUpMethod = null
        updateValidation()
    }

    /**
     * A null CharSequence is stored as the text "null", which fails the EMAIL pattern.
     */
    fun onEmailChanged(email: CharSequence?) {
        state.email = email.toString()
        updateValidation()
    }

    /**
     * Choosing the method that is already selected does nothing, so the picked store or bank is
     * kept; any other choice clears it. VOUCHER and ACCOUNT become selected only when their list
     * is non-empty, and then the list is shown for picking. With an empty list the selection is
     * cleared instead.
     */
    fun onTopUpMethodSelected(paymentMethod: TopUpMethod) {
        if (state.selectedTopUpMethod == paymentMethod) return
        state.deferredPaymentMethod = null
        when (paymentMethod) {
            TopUpMethod.ACCOUNT -> {
                if (accountPaymentMethods.isNotEmpty()) {
                    state.selectedTopUpMethod = paymentMethod
                    getRespondState()?.showDeferredPaymentMethods(accountPaymentMethods)
                } else {
                    state.selectedTopUpMethod = null
                }
            }
            TopUpMethod.VOUCHER -> {
                if (voucherPaymentMethods.isNotEmpty()) {
                    state.selectedTopUpMethod = paymentMethod
                    getRespondState()?.showDeferredPaymentMethods(voucherPaymentMethods)
                } else {
                    state.selectedTopUpMethod = null
                }
            }
            TopUpMethod.CARD,
            TopUpMethod.OXXO -> {
                state.selectedTopUpMethod = paymentMethod
            }
        }.exhaustive
        updateValidation()
    }

    /**
     * Shows the store or bank list again for the current deferred method; the other methods have
     * no list to show.
     */
    fun updatePaymentMethods() {
        when (state.selectedTopUpMethod) {
            TopUpMethod.VOUCHER -> getRespondState()?.showDeferredPaymentMethods(voucherPaymentMethods)
            TopUpMethod.ACCOUNT -> getRespondState()?.showDeferredPaymentMethods(accountPaymentMethods)
            TopUpMethod.CARD, TopUpMethod.OXXO, null -> Unit
        }
    }

    companion object

}
