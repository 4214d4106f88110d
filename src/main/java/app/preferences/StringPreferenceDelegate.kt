/*
 * Binds a String property to a key in the store. Reads return defaultValue when nothing is stored,
 * and each write stores the given string.
 */
package app.preferences

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StringPreferenceDelegate(
    private val store: RawPreferenceStore,
    private val key: String,
    private val defaultValue: String
) : ReadWriteProperty<Any?, String> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): String {
        return store.getString(key) ?: defaultValue
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        store.putString(key, value)
    }
}
