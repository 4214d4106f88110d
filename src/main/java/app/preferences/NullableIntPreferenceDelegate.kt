/*
 * A nullable Int property over the store. Setting null passes null to putInt, and a later read of
 * an absent key yields defaultValue, which may be non-null.
 */
package app.preferences

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class NullableIntPreferenceDelegate(
    private val store: RawPreferenceStore,
    private val key: String,
    private val defaultValue: Int?,
) : ReadWriteProperty<Any?, Int?> {
    override operator fun getValue(thisRef: Any?, property: KProperty<*>): Int? {
        return store.getInt(key) ?: defaultValue
    }

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Int?) {
        store.putInt(key, value)
    }
}
