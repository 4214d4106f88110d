/*
 * Fixed name "ItemClicked_sumsub", with the ViewItem parameter set to "Continue".
 */
package app.analytics

object SumsubItemContinueEvent : AnalyticsEvent {
    override val eventName: String
        get() = "ItemClicked_sumsub"

    override val params: Map<String, Any>
        get() = mapOf("ViewItem" to "Continue")
}
