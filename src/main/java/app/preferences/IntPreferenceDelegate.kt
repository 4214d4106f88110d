/*
 * Exposes a stored Int as a delegated property. Reads return defaultValue when the store has
 * nothing under key, and writes always store the value.
 */
package app.preferences

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class IntPreferenceDelegate(
    private val store: RawPreferenceStore,
    private val key: String,
    private val defaultValue: Int,
) : ReadWriteProperty<Any?, Int> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Int {
        return store.getInt(key) ?: defaultValue
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        store.putInt(key, value)
    }
}
