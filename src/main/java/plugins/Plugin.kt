package plugins

import analytics.event.AnalyticsEvent
import analytics.event.GroupIdentifyEvent
import analytics.event.IdentifyEvent

/**
 * A destination that takes each kind of event in a call of its own; each passes the event on unchanged.
 */
interface Plugin : Destination {
    fun identify(event: AnalyticsEvent): AnalyticsEvent? = event

    fun track(event: IdentifyEvent): IdentifyEvent? = event

    fun screen(event: GroupIdentifyEvent): GroupIdentifyEvent? = event

    fun alias(event: AnalyticsEvent): AnalyticsEvent? = event

    fun flush() {}
}
