/*
 * Keeps one hub per instance name, created on first request under a shared lock; each hub owns its
 * own dispatcher.
 */
package analytics.events

internal class EventHub {
    val dispatcher: EventSink = EventDispatcher()

    companion object {
        private val lock = Any()
        private val instances = mutableMapOf<String, EventHub>()

        fun getInstance(instanceName: String) =
            synchronized(lock) {
                instances.getOrPut(instanceName) { EventHub() }
            }
    }
}
