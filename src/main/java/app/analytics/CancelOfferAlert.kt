/*
 * Screen event for the offer cancellation alert, identified only by its fixed screen name.
 */
package app.analytics

object CancelOfferAlert : ScreenEvent {
    override val screenName: String
        get() = "cancel_offer_alert"
}
