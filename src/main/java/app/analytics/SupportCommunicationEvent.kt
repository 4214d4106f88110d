/*
 * Support click events: a chosen contact type sent under communication_type, and a singleton that
 * overrides only eventName for the financial-system info click.
 */
package app.analytics

sealed interface SupportCommunicationEvent : AnalyticsEvent {

    data class OnContactSupportClick(
        val type: String
    ) : SupportCommunicationEvent {
        override val eventName = "select_communication_support"

        override val params = mapOf(
            "communication_type" to type
        )
    }

    object FinancialSystemClick : SupportCommunicationEvent {

        override val eventName = "clk_info_financial_system"
    }
}
