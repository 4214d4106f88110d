/*
 * Wraps another SessionStore and forwards every member to it, adding logging and analytics when
 * values are written. Most properties go through ObservableDelegate, which holds a bound reference
 * to the matching property of the wrapped store. Reads return that property, and writes store the
 * value first and then run a callback. role, isNotificationsEnabled and userFlow forward directly,
 * so writing them logs nothing.
 */
package app.state

import app.analytics.ResultListener
import app.analytics.UserProperty
import app.common2.Logger2
import app.preferences.SessionStore
import kotlinx.coroutines.flow.StateFlow
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.model.User

class UserSessionCache constructor(
    private val loggerFactory: Logger2.LoggerFactory,
    private val cache: SessionStore,
    private val analytics: ResultListener,
) : SessionStore {

    private val logger by lazy { loggerFactory.forTag("Cache") }

    override var sig by ObservableDelegate(cache::sig) { logger.warn("New sig: $it") }

    override var registeredPhoneNumbers by ObservableDelegate(cache::registeredPhoneNumbers) {
        logger.warn("Registered phone numbers: $it")
    }

    override var notFullyRegisteredUserPhoneNumber by ObservableDelegate(cache::notFullyRegisteredUserPhoneNumber) {
        logger.warn("LastRegisteredPhoneNumber: $it")
    }

    override var accessToken by ObservableDelegate(cache::accessToken) {
        // A non-null token is logged as <hidden> and null as "null", so the log shows only whether
        // a token is set.
        logger.warn("Access token: ${it?.let { "<hidden>" }}")
    }
    override var refreshToken by ObservableDelegate(cache::refreshToken) {
        logger.warn("RefreshToken: ${it?.let { "<hidden>" }}")
    }

    /**
     * Runs on every write, null included. Writing null still sends UserId, VerificationLevel and
     * UserStatus to analytics, each carrying null.
     */
    override var user by ObservableDelegate(cache::user) { user ->
        logger.warn("User: $user")
        logger.logValue("PhoneNumber", user?.phone)
        logger.logValue("UserStatus", user?.status?.name)

        // A null user gives the text "null" here, because toString is called on the nullable id.
        logger.verbose(user?.id.toString())

        analytics.onResultReceived(UserProperty.UserId(user?.id))
        analytics.onResultReceived(UserProperty.VerificationLevel(user?.verificationLevel))
        analytics.onResultReceived(UserProperty.UserStatus(user?.status))
    }

    /**
     * Returns the wrapped store's flow as is, so this flow reflects the same writes the user
     * property makes.
     */
    override fun userFlow(): StateFlow<User?> = cache.userFlow()

    override var role: UserRole?
        get() = cache.role
        set(value) {
            cache.role = value
        }

    override var isNotificationsEnabled: Boolean
        get() = cache.isNotificationsEnabled
        set(value) {
            cache.isNotificationsEnabled = value
        }

    // Reads and writes through to the wrapped property and reports every new value.
    private class ObservableDelegate<T>(
        private val originProperty: KMutableProperty0<T>,
        private val onSet: (T) -> Unit,
    ) : ReadWriteProperty<Any?, T> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return originProperty.get()
        }

        /**
         * The callback runs only after the wrapped store accepts the value. If that set throws,
         * nothing is logged or reported.
         */
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            originProperty.set(value)
            onSet(value)
        }
    }
}
