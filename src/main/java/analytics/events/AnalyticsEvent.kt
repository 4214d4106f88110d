/*
 * Holds one analytics event as a type name and four nullable maps; only groupProperties can be
 * reassigned after construction.
 */
package analytics.events

data class AnalyticsEvent(
    val eventType: String,
    val eventProperties: Map<String, Any>?,
    val userProperties: Map<String, Any>?,
    val groups: Map<String, Any>?,
    var groupProperties: Map<String, Any>?
) {
    override fun toString(): String =
        "Event(eventType=$eventType, eventProperties=$eventProperties, userProperties=$userProperties, groups=$groups, groupProperties=$groupProperties)"
}
