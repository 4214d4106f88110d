/*
 * Adds code-verification navigation, loading and error display to the not-authenticated view.
 */
package mineren

import ru.syneren.youfix.ui.auth.CodeVerificationPresenter

interface RegistrationView2 : NotAuthView {

    fun showCodeVerification(params: CodeVerificationPresenter.Params)

    fun showLoading()

    fun showError()
}
