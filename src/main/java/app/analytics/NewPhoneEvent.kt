/*
 * Groups the phone-change analytics: a screen event for entering the new phone and a click event
 * for saving it.
 */
package app.analytics

interface NewPhoneEvent : AnalyticsEvent {
    object NewPhoneScreen : NewPhoneEvent, ScreenEvent {
        override val screenName: String
            get() = "new_phone_screen"
    }

    object SaveNewPhoneClick : NewPhoneEvent {
        override val eventName: String
            get() = "clk_save_new_phone"
    }
}
