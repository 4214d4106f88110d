/*
 * Navigation step the phone-change presenter calls after the change request succeeds.
 */
package ui.user

import ru.syneren.youfix.ui.auth.CodeVerificationPresenter

interface CodeVerificationRouter {
    fun openCodeVerification(params: CodeVerificationPresenter.Params)
}
