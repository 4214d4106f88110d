/*
 * Groups the email-change analytics: a screen event for entering the new email and a click event
 * for saving it.
 */
package app.analytics

interface EmailChangeEvent : AnalyticsEvent {
    object EnterNewEmailScreen : EmailChangeEvent, ScreenEvent {
        override val screenName: String
            get() = "enter_new_email_screen"

    }

    object SaveEmailClick : EmailChangeEvent {
        override val eventName: String
            get() = "clk_save_email"
    }
}
