/*
 * Singleton analytics event for a call-support click, overriding only its eventName.
 */
package app.analytics

object CallSupportClick : AnalyticsEvent {
    override val eventName = "clk_call_support"
}
