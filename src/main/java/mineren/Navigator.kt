/*
 * Routes the flow onward to code verification with the given parameters.
 */
package mineren

import ru.syneren.youfix.ui.auth.CodeVerificationPresenter

interface Navigator {
    fun openCodeVerification(params: CodeVerificationPresenter.Params)
}
