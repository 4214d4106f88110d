/*
 * Persists the registration categories and address as JSON in a raw preference store under fixed
 * keys, while the skip flag lives only in memory.
 */
package app.registration

import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

import app.preferences.RawPreferenceStore
import app.preferences.serializablePreference

import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.entity.model.address.Address

class RegistrationStepsStore(
    store: RawPreferenceStore,
    json: Json
): RegistrationStepsDao {

    /**
     * Reads as an empty set when nothing is stored.
     */
    override var categories: Set<Category> by store.serializablePreference(
        json = json,
        serializer = SetSerializer(Category.serializer()),
        key = LorroVexCategoriesKey,
        defaultValue = setOf()
    )

    override var address: Address? by store.serializablePreference(
        json = json,
        serializer = Address.serializer().nullable,
        key = LorroVexAddressIdKey,
        defaultValue = null
    )

    /**
     * Not persisted, so every new store starts at false and a skip lasts only as long as this
     * instance.
     */
    override var isStepSkipped: Boolean = false

    companion object {
        private const val LorroVexCategoriesKey = "LorroVexCategoriesKey"
        private const val LorroVexAddressIdKey = "LorroVexAddressIdKey"
    }
}
