/*
 * Callbacks for retry, terms, warning dismissal and close actions.
 */
package app.profile

interface ProfileRetryListener {

    fun onRetryClicked()

    fun onTermsClicked()

    fun onWarningDismissed()

    fun onCloseClicked()

}
