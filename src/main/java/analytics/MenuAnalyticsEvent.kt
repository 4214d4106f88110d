/*
 * Each event has a fixed name, and only the feedback events carry parameters; the click events are
 * objects because they carry nothing.
 */
package analytics

import app.analytics.AnalyticsEvent

/**
 * Events of the user menu's help, feedback and app-link items.
 */
sealed interface MenuAnalyticsEvent : AnalyticsEvent {

    object HelpClick : MenuAnalyticsEvent {
        override val eventName = "clk_help_side_menu"
    }

    class FeedbackSent(feedback: String) : MenuAnalyticsEvent {
        override val eventName = "send_feedback"
        override val params = mapOf<String, Any>("feedback" to feedback)
    }

    /**
     * This uses the same event name as FeedbackSent, so the two are told apart only by their
     * parameter key: the form number here, the text there.
     */
    class FeedbackSentCount(formNumber: Int) : MenuAnalyticsEvent {
        override val eventName = "send_feedback"
        override val params = mapOf<String, Any>("form_number" to formNumber)
    }

    object AppLinkClick : MenuAnalyticsEvent {
        override val eventName = "clk_app_link_side_menu"
    }
}
