/*
 * Implementations receive every reported AnalyticsEvent through track.
 */
package app.analytics

interface EventConsumer {
    fun track(event: AnalyticsEvent)
}
