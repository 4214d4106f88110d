/*
 * Screen view shown while waiting for user info, identified by screen name.
 */
package app.analytics

object WaitingUserInfoScreenEvent : ScreenEvent {
    override val screenName: String = "waiting_user_info_screen"
}
