package payout

/**
 * The payout form's fields, in the order the form shows them.
 */
enum class FormField { AMOUNT, ACCOUNT_NUMBER, BANK_NAME, FIRST_NAME, LAST_NAME, COMMENT }

/**
 * What the payout screen shows: the form values, the loader and whether the send button is enabled.
 */
interface FundsPayoutViewState {
    var firstName: String?
    var lastName: String?
    var accountNumber: String?
    var bankName: String?
    var comment: String?
    var isLoadingShowed: Boolean
    var isActionButtonEnabled: Boolean
}

/**
 * One-off actions of the payout screen.
 */
interface FundsPayoutView {
    fun showFieldError(field: FormField)
    fun setAvailableAmount(amount: Double)
    fun showSuccess()
}

/**
 * Navigation out of the payout screen.
 */
interface FundsPayoutRouter {
    fun navigateBack()
}
