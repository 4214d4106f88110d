/*
 * Persists the push token and a flag that says whether it has been sent, each as its own JSON
 * preference, and exposes both through notification.PushTokenStore.
 */
package app.state

import app.common2.Logger2
import app.preferences.RawPreferenceStore
import app.preferences.serializableBooleanPreference
import app.preferences.serializablePreference
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class PushTokenStore(
    store: RawPreferenceStore,
    json: Json,
    loggerFactory: Logger2.LoggerFactory,
) : notification.PushTokenStore {

    private val logger by lazy { loggerFactory.forClass(this::class) }

    /**
     * Null is the default, so getToken returns null until saveToken runs. The trailing callback
     * logs the values it is given at warn level, and those values are the full token.
     */
    private var pushToken by store.serializablePreference(
        json = json,
        serializer = String.serializer().nullable,
        key = "pushToken",
        defaultValue = null,
    ) { logger.warn("PUSH_TOKEN = $it") }

    /**
     * Defaults to false, so isSent reports false until setSent(true) has been stored.
     */
    private var isSynced by store.serializableBooleanPreference(
        json = json,
        key = "isPushTokenSyncedKey",
        defaultValue = false,
    ) { logger.warn("IS_PUSH_TOKEN_SYNCED = $it") }

    override fun isSent(): Boolean = isSynced

    override fun getToken(): String? = pushToken

    /**
     * Leaves the sent flag unchanged, because the token and the flag live under separate keys and
     * change only through their own setters.
     */
    override fun saveToken(token: String) {
        pushToken = token
    }

    override fun setSent(sent: Boolean) {
        isSynced = sent
    }

    companion object
}
