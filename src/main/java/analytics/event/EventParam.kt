package analytics.event

/**
 * Keys of the property groups inside an event's properties; key() is the key as sent.
 */
enum class EventParam(private val key: String) {
    SET("\$set");

    fun key(): String = key
}
