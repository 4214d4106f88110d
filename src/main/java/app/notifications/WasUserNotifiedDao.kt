package app.notifications

/**
 * The flag of UserNotifiedDao as one property, for holders that keep it in a field.
 */
interface WasUserNotifiedDao : UserNotifiedDao {
    var wasUserNotified: Boolean

    override fun isUserNotified(): Boolean = wasUserNotified

    override fun setUserNotified(isNotified: Boolean) {
        wasUserNotified = isNotified
    }
}
