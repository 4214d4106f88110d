/*
 * Keeps the user's balance in a preference store as nullable JSON and copies every write into a
 * state flow, so callers can either read the property or collect its changes.
 */
package app.state

import app.user.state.BalanceStore
import app.preferences.RawPreferenceStore
import app.preferences.serializablePreference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import ru.syneren.youfix.entity.model.User

class BalanceCache(store: RawPreferenceStore, json: Json) : BalanceStore {
    override var balance: User.Balance? by store.serializablePreference(
        json,
        User.Balance.serializer().nullable,
        "balance",
        null,
    ) {
        balanceFlow().value = it
    }

    /**
     * Seeded from the persisted balance at construction; after that it changes only through the
     * write callback above.
     */
    private val balanceFlow = MutableStateFlow(balance)

    override fun balanceFlow(): MutableStateFlow<User.Balance?> = balanceFlow
}
