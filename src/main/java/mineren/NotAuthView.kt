/*
 * Lists the screens a signed-out user can be routed to: role choice, phone entry, sign-up or
 * social registration, plus inherited deep-link navigation.
 */
package mineren

import app.user.startscreen.StartScreen
import ru.syneren.youfix.entity.model.SocialNetworkAuthData
import ui.user.DeepLinkNavigator

interface NotAuthView : DeepLinkNavigator {

    fun showRoleScreen(startScreen: StartScreen)

    fun showPhoneScreen(phone: String)

    fun showSignUp()

    fun showSocialRegistration(
        socialNetworkAuthData: SocialNetworkAuthData?,
        flagPartlyRegistered: Boolean?
    )
}
