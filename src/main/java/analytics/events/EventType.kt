/*
 * Channels an event can be sent on; each gets its own queue.
 */
package analytics.events

enum class EventType {
    EVENT,
    IDENTIFY
}
