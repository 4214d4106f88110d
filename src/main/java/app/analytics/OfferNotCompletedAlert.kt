/*
 * Screen event for the alert shown about an offer that was not completed, identified only by its
 * screen name.
 */
package app.analytics

object OfferNotCompletedAlert : ScreenEvent {
    override val screenName: String
        get() = "offer_not_completed_alert"
}
