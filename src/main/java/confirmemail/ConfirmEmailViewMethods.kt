package confirmemail

/**
 * What the email confirmation presenter asks of its sheet once the email is confirmed.
 */
interface ConfirmEmailViewMethods {
    fun showSuccess()
}
