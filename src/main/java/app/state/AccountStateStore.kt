/*
 * Keeps an optional AccountState in the raw preference store as JSON under a single key, and
 * exposes it through the setter and getter of app.user.state.AccountStateStore.
 */
package app.state

import app.preferences.RawPreferenceStore
import app.preferences.serializablePreference
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import ru.syneren.youfix.entity.user.AccountState

class AccountStateStore(
    store: RawPreferenceStore,
    json: Json
): app.user.state.AccountStateStore {

    /**
     * Null is both the default and a value that can be written, so setAccountState(null) and an
     * empty store read back the same way.
     */
    private var storedAccountState by store.serializablePreference(
        json = json,
        serializer = AccountState.serializer().nullable,
        key = "ACCOUNT_STATE_KEY",
        defaultValue = null,
    )

    override fun setAccountState(state: AccountState?) {
        storedAccountState = state
    }

    override fun getAccountState(): AccountState? = storedAccountState

    private companion object
}
