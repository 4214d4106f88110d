package plugins

import analytics.event.AnalyticsEvent
import app.analytics.core.Amplitude

/**
 * The steps attached to a plugin, kept per type in the order they were added.
 */
class EventTimeline {
    private val destinations = mutableMapOf<Destination.Type, MutableList<Destination>>()

    fun add(destination: Destination) {
        destinations.getOrPut(destination.type) { mutableListOf() }.add(destination)
    }

    /**
     * Runs the event through the steps of that type in order; a step that returns null ends it.
     */
    fun process(type: Destination.Type, event: AnalyticsEvent?): AnalyticsEvent? {
        var result = event ?: return null
        for (destination in destinations[type].orEmpty()) {
            result = destination.handleEvent(result) ?: return null
        }
        return result
    }

    fun dispatch(analytics: Amplitude) {
        destinations.values.forEach { steps -> steps.forEach { it.dispatchAnalytics(analytics) } }
    }
}
