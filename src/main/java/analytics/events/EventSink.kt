/*
 * Entry point that accepts one event for a given channel.
 */
package analytics.events

internal interface EventSink {
    fun deliver(channel: EventType, event: AnalyticsEvent)
}
