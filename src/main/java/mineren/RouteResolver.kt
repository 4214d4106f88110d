/*
 * Maps a user's registration state to one NotAuthView screen, reading the stored role and
 * deep-link data for the cancelled and completed cases; any other state does nothing.
 */
package mineren

import app.user.startscreen.DeepLinkState
import app.user.startscreen.StartScreen
import ru.syneren.youfix.entity.auth.UserRegistrationState
import ru.syneren.youfix.entity.enums.UserRole
import userprefs.UserRoleStore

class RouteResolver(
    private val startScreenDao: DeepLinkState,
    private val previewDao: UserRoleStore
) {
    /**
     * For example, CONTRACTOR gives OFFER_SEARCH, while a null or any other role falls back to
     * PREVIEW_ROLE_SELECTION.
     */
    private fun roleToStartScreen(role: UserRole?): StartScreen = when (role) {
        UserRole.CONTRACTOR -> StartScreen.OFFER_SEARCH
        UserRole.CLIENT -> StartScreen.CREATE_OFFER
        else -> StartScreen.PREVIEW_ROLE_SELECTION
    }

    fun route(view: NotAuthView, state: UserRegistrationState) = when (state) {
        is UserRegistrationState.Unregistered -> view.showSignUp()
        is UserRegistrationState.Step.PhoneNumberRegister -> when (state.isAppEnter) {
            // When isAppEnter is true the phone screen gets the stored number; otherwise social
            // registration gets the social auth data and partly-registered flag.
            true -> view.showPhoneScreen(state.phoneNumber)
            false -> view.showSocialRegistration(state.socialNetworkAuthData, state.flagPartlyRegistered)
        }
        is UserRegistrationState.Cancelled -> view.showRoleScreen(roleToStartScreen(previewDao.role))
        is UserRegistrationState.Step.Completed -> view.openAppContent(startScreenDao.screen, startScreenDao.appContent)
        else -> Unit
    }
}
