package analytics.events

import java.util.concurrent.ArrayBlockingQueue

internal class EventQueue(private val channel: EventType) {
    private var listener: ChannelListener? = null
    private val lock = Any()
    /**
     * Holds up to 512 events; offer drops any further event without throwing.
     */
    private val pendingEvents = ArrayBlockingQueue<AnalyticsEvent>(512)

    // Buffers the event while no listener is attached, otherwise forwards it outside the lock.
    fun dispatch(event: AnalyticsEvent) {
        // The listener is read under the lock, so an event is either buffered or forwarded, never
        // both.
        val listener = synchronized(lock) {
            if (this.listener == null) {
                this.pendingEvents.offer(event)
            }
            this.listener
        }

        if (listener != null) {
            // Called outside the lock so a slow listener cannot block other dispatchers.
            listener.onEvent(channel, event)
        }
    }

    companion object
}
