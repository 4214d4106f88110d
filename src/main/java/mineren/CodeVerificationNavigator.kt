/*
 * Routing contract with one call that opens code verification with given parameters.
 */
package mineren

import ru.syneren.youfix.ui.auth.CodeVerificationPresenter

interface CodeVerificationNavigator {
    fun openCodeVerification(params: CodeVerificationPresenter.Params)
}
