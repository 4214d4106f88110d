package events

/**
 * An event as the tracker's plugins see it: who sent it, and the user and group data it carries.
 */
interface TrackedEvent {
    fun getUserId(): String?
    fun getDeviceId(): String?
    fun getUserProperties(): Map<String, Any?>?
    fun getGroups(): Map<String, Any?>?
    fun getGroupProperties(): Map<String, Any?>?
}
