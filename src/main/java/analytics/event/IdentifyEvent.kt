/*
 * Names itself "$identify" by default, held in a private field so that assigning eventName
 * replaces it.
 */
package analytics.event

open class IdentifyEvent : AnalyticsEvent() {
    private var defaultEventName: String? = "\$identify"

    override var eventName: String?
        get() = defaultEventName
        set(value) {
            defaultEventName = value
        }
}
