/*
 * Declares what the code-verification screen must show and control, on top of the deep-link
 * navigation it inherits from DeepLinkNavigator.
 */
package mineren

import ru.syneren.youfix.ui.auth.CodeVerificationFlow
import ru.syneren.youfix.ui.auth.CodeVerificationPresenter
import ui.user.DeepLinkNavigator

interface CodeVerificationView : DeepLinkNavigator {

    fun showParams(params: CodeVerificationPresenter.Params)

    fun setResendEnabled(enabled: Boolean)

    fun showCodeSent()

    fun showSocialSignIn(flow: CodeVerificationFlow.SignInOrLogInBySocialNetwork)

    fun close()
}
