/*
 * Singleton click event that overrides only its name, "clk_user_data_not_corrected".
 */
package app.analytics

object UserDataNotCorrectedEvent : AnalyticsEvent {
    override val eventName: String
        get() = "clk_user_data_not_corrected"
}
