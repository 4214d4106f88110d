/*
 * Declares read and write access to a persisted user-notified flag.
 */
package app.notifications

interface UserNotifiedDao {

    fun isUserNotified(): Boolean

    fun setUserNotified(isNotified: Boolean)
}
