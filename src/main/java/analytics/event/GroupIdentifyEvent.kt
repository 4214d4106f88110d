/*
 * Names itself "$groupidentify" by default, and counts as valid only when both group property maps
 * are set, whatever the user or device id.
 */
package analytics.event

open class GroupIdentifyEvent : AnalyticsEvent() {
    private var defaultEventName: String? = "\$groupidentify"

    override var eventName: String?
        get() = defaultEventName
        set(value) {
            defaultEventName = value
        }

    override fun isValid(): Boolean {
        return groupProperties != null && groupIdentifyProperties != null
    }
}
