/*
 * Routes each delivered event to that channel's own queue, which is created under a lock on first
 * use and dispatched to outside it.
 */
package analytics.events

internal class EventDispatcher : EventSink {
    private val lock = Any()
    private val queues = mutableMapOf<EventType, EventQueue>()

    override fun deliver(channel: EventType, event: AnalyticsEvent) {
        val queue = synchronized(lock) {
            queues.getOrPut(channel) { EventQueue(channel) }
        }
        queue.dispatch(event)
    }
}
