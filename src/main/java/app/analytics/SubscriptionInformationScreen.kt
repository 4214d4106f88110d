/*
 * Subscription-information screen view, reported to consumers only by its screen name.
 */
package app.analytics

object SubscriptionInformationScreen : ScreenEvent {
    override val screenName: String = "subscription_information"
}
