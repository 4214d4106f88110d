package plugins

import analytics.event.AnalyticsEvent
import app.analytics.core.Amplitude

/**
 * A step the analytics client's events pass through; its type says at which stage it takes them.
 */
interface Destination {
    enum class Type { Before, Enrichment, Destination }

    val type: Type
    var analytics: Amplitude

    fun dispatchAnalytics(analytics: Amplitude) {
        this.analytics = analytics
    }

    fun handleEvent(event: AnalyticsEvent): AnalyticsEvent?
}
