/*
 * Drives a payout request form: it fills in the previous payout's details and the user's balance,
 * validates each form field as the user types, and submits the payout. Form text lives in the
 * store-backed formState that the view renders, while the amount, the balance and the in-flight
 * flag are plain presenter fields. Edits flow through the on*Changed handlers into
 * updateSubmitEnabled, and the click path runs validateField with errors shown before launching
 * CreatePayoutUseCase and then navigating back on success.
 */
package ui.withdrawal.funds

import app.analytics.EventConsumer
import app.analytics.WithdrawalScreen
import app.base.loadWithoutParams
import app.domain.user.GetUserBalanceUseCase
import app.ui.base.BasePresenter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import payments.CreatePayoutUseCase
import payout.FormField
import payout.FundsPayoutRouter
import payout.FundsPayoutView
import payout.FundsPayoutViewState
import ru.syneren.youfix.entity.model.User

class FundsPayoutPresenter(
    deps: BasePresenter.Dependencies,
    private val requestFundsPayout: CreatePayoutUseCase,
    private val getUserBalanceUseCase: GetUserBalanceUseCase,
    private val getPreviousPayoutData: GetPreviousPayoutDataUseCase,
    private val analytics: EventConsumer
) : BasePresenter<FundsPayoutViewState, FundsPayoutView, FundsPayoutRouter>(deps) {

    // Form values are kept in the presenter's state store, with their initial values
    private val formState = object : FundsPayoutViewState {
        override var firstName: String? by store({ it::firstName }, null)
        override var lastName: String? by store({ it::lastName }, null)
        override var accountNumber: String? by store({ it::accountNumber }, null)
        override var bankName: String? by store({ it::bankName }, null)
        override var comment: String? by store({ it::comment }, null)
        // The form starts with loading shown and the action button disabled, until the first data
        // fetch and the first valid edit change them.
        override var isLoadingShowed: Boolean by store({ it::isLoadingShowed }, true)
        override var isActionButtonEnabled: Boolean by store({ it::isActionButtonEnabled }, false)
    }

    private var amount: Double? = null
    private var isPayoutInProgress = false
    private var balance: User.Balance? = null

    fun getAnalytics() = analytics
    fun getFormState() = formState

    /**
     * Each call reloads the previous payout data and the balance and tracks the screen event
     * again.
     */
    override fun onPaused() {
        fetchPreviousPayoutData()
        fetchUserBalance()
        analytics.track(WithdrawalScreen)
    }

    /**
     * Any values the user has already typed in these four fields are overwritten when the load
     * succeeds.
     */
    private fun fetchPreviousPayoutData() {
        formState.isLoadingShowed = true
        launch {
            try {
                val payoutData = getPreviousPayoutData.loadWithoutParams()

                formState.firstName = payoutData.firstName
                formState.lastName = payoutData.lastName
                formState.bankName = payoutData.bankName
                formState.accountNumber = payoutData.accountNumber
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logger.error(e)
            } finally {
                // The flag is cleared in finally, so the spinner hides whether the load succeeded
                // or failed.
                formState.isLoadingShowed = false
            }
        }
    }

    private fun fetchUserBalance() {
        launch {
            try {
                // Until this resolves, the amount check in validateField only tests that the
                // amount is positive.
                balance = getUserBalanceUseCase.loadWithoutParams()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logger.error(e)
            }
        }
    }

    /**
     * Validation runs with showError false, so typing never shows field errors and only toggles
     * the button.
     */
    private fun updateSubmitEnabled() {
        formState.isActionButtonEnabled =
            FormField
                .values()
                .all { validateField(it, false) }
    }

    private fun validateField(field: FormField, showError: Boolean): Boolean =
        if (field == FormField.AMOUNT) {
            val a = amount
            val m = balance?.account
            if (a == null || a <= 0.0) {
                if (showError) getRespondState()?.showFieldError(field)
                false
            } else if (m != null && a > m) {
                if (showError) getRespondState()?.setAvailableAmount(if (m > 0) m else 0.0)
                false
            } else {
                true
            }
        } else {
            val str = when (field) {
                FormField.BANK_NAME -> formState.bankName
                FormField.ACCOUNT_NUMBER -> formState.accountNumber
                FormField.FIRST_NAME -> formState.firstName
                FormField.LAST_NAME -> formState.lastName
                FormField.COMMENT -> formState.comment
                else -> null
            }
            // Every text field, including the comment, must be non-blank for the form to pass.
            val valid = !str.isNullOrBlank()
            if (!valid && showError) getRespondState()?.showFieldError(field)
            valid
        }

    fun onFirstNameChanged(text: CharSequence?) {
        formState.firstName = text?.toString()
        updateSubmitEnabled()
    }

    fun onLastNameChanged(text: CharSequence?) {
        formState.lastName = text?.toString()
        updateSubmitEnabled()
    }

    fun onBankNameChanged(text: CharSequence?) {
        formState.bankName = text?.toString()
        updateSubmitEnabled()
    }

    fun onAccountNumberChanged(text: CharSequence?) {
        formState.accountNumber = text?.toString()
        updateSubmitEnabled()
    }

    fun onCommentChanged(text: CharSequence?) {
        formState.comment = text?.toString()
        updateSubmitEnabled()
    }

    fun onAmountChanged(text: CharSequence?) {
        // Unparseable text, such as "12,5" or an empty field, yields null, which the amount check
        // rejects.
        this.amount = text?.toString()?.toDoubleOrNull()
        updateSubmitEnabled()
    }

    fun onCloseClick() = router?.navigateBack()

    fun validateFieldsUpTo(field: FormField) {
        // Only fields declared before the given one are checked, following FormField's
        // declaration order. Passing the first field validates nothing.
        FormField.values()
            .filter { it.ordinal < field.ordinal }
            .forEach {
                // The result is discarded, and the call is made only for its side effect of
                // showing the error.
                validateField(it, showError = true)
            }
    }

    fun onPayoutClick() {
        // This guard ignores repeated clicks while a request is running, and the flag is reset in
        // finally or when validation fails.
        if (isPayoutInProgress) return
        isPayoutInProgress = true

        // map is used rather than all, so every invalid field shows its error instead of stopping
        // at the first one.
        val validationResults = FormField.values().map {
            validateField(it, showError = true)
        }

        if (validationResults.all { it }) {
            formState.isLoadingShowed = true

            launch {
                try {
                    requestFundsPayout.load(
                        params = CreatePayoutUseCase.Params(
                            amount = requireNotNull(amount),
                            firstName = requireNotNull(formState.firstName),
                            lastName = requireNotNull(formState.lastName),
                            accountNumber = requireNotNull(formState.accountNumber),
                            bankName = requireNotNull(formState.bankName),
                            comment = requireNotNull(formState.comment)
                        )
                    )
                    getRespondState()?.showSuccess()
                    router?.navigateBack()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // Payout failures go to the base presenter's handler. The form stays open so
                    // the user can retry.
                    handleError(e)
                } finally {
                    isPayoutInProgress = false
                    formState.isLoadingShowed = false
                }
            }
        } else
            isPayoutInProgress = false
    }

}
