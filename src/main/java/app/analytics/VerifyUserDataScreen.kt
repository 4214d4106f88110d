/*
 * Screen event for the user data verification screen, identified only by its screen name.
 */
package app.analytics

object VerifyUserDataScreen : ScreenEvent {
    override val screenName: String
        get() = "verify_user_data_screen"
}
