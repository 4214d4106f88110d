// Stand-in for the outside analytics services the app's events and user properties go to (not to be
// had here): keeps each tracked event (name and parameters) and the current user properties in
// memory, in the order received; a dismissal (log-out) forgets the user properties.
package stubs.analytics

import app.analytics.AnalyticsEvent
import app.analytics.EventConsumer
import app.analytics.ResultListener
import app.analytics.UserProperty
import java.util.concurrent.CopyOnWriteArrayList

class AnalyticsServiceStandIn : EventConsumer, ResultListener {
    val events = CopyOnWriteArrayList<Pair<String, Map<String, Any>>>()
    val userProperties: MutableMap<String, String?> = java.util.Collections.synchronizedMap(linkedMapOf())

    override fun track(event: AnalyticsEvent) {
        events += event.eventName to event.params
    }

    override fun onResultReceived(property: UserProperty) {
        userProperties[property.key] = property.value
    }

    override fun onDismissed() {
        userProperties.clear()
    }
}
