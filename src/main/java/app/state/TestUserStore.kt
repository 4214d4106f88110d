/*
 * Persists a single Boolean that says whether the current user is a test user, and exposes it as
 * the enabled switch of Switchable.
 */
package app.state

import app.common2.Logger2
import app.preferences.RawPreferenceStore
import app.preferences.serializablePreference
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import userprefs.Switchable

internal class TestUserStore(
    store: RawPreferenceStore,
    json: Json,
    loggerFactory: Logger2.LoggerFactory,
) : Switchable {

    private val logger by lazy { loggerFactory.forClass(this::class) }

    /**
     * Defaults to false when no value is stored. The callback reports each value it receives
     * twice: through logValue under IsTestUser and as a warning line.
     */
    private var isCurrentUserATestUser: Boolean by store.serializablePreference(
        json = json,
        serializer = Boolean.serializer(),
        key = "isCurrentUserATestUser",
        defaultValue = false,
    ) { newValue ->
        logger.logValue("IsTestUser", newValue)
        logger.warn("IsTestUser = $newValue")
    }

    /**
     * Reads and writes go straight to the preference, with no copy cached in this class.
     */
    override var enabled: Boolean
        get() = isCurrentUserATestUser
        set(enabled) {
            isCurrentUserATestUser = enabled
        }
}
