/*
 * Merges every event's SET parameter map into one insertion-ordered map and drops null values, so
 * a later event overwrites an earlier event's key.
 */
package analytics2

import analytics.event.AnalyticsEvent
import analytics.event.EventParam

internal object EventPayloadBuilder {
    fun collectSetParams(events: List<AnalyticsEvent>): Map<String, Any> {
        val result = linkedMapOf<String, Any>()
        events.forEach { event ->
            val setParams = event.eventProperties!![EventParam.SET.key()] as MutableMap<String, Any?>
            result.putAll(removeNullValues(setParams))
        }
        return result
    }

    fun removeNullValues(params: MutableMap<String, Any?>): Map<String, Any> {
        return params
            .filterValues { it != null }
            .mapValues { it.value!! }
    }

}
