/*
 * Receives each forwarded event along with the channel it arrived on.
 */
package analytics.events

internal interface ChannelListener {
    fun onEvent(channel: EventType, event: AnalyticsEvent)
}
