/*
 * Screen-open event for id_confirmation_bottom, with its event name and params coming from
 * ScreenEvent.
 */
package app.analytics

object IdConfirmationBottomScreen : ScreenEvent {
    override val screenName = "id_confirmation_bottom"
}
