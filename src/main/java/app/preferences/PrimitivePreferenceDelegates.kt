/*
 * Builds Boolean, Int and nullable Int property delegates over a RawPreferenceStore. The boolean
 * delegate is an anonymous object that reuses the store's int entry, while the int builders wrap
 * the dedicated delegate classes.
 */
package app.preferences

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun RawPreferenceStore.booleanPreference(key: String, defaultValue: Boolean): ReadWriteProperty<Any?, Boolean> =
    object : ReadWriteProperty<Any?, Boolean> {

        // Stored as 0/1 in the int slot; any other value falls back to the default.
        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
            val value = this@booleanPreference.getInt(key)
            return when (value) {
                0 -> false
                1 -> true
                else -> defaultValue
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            // Writing false stores 0 instead of removing the key. Later reads therefore return
            // false even when defaultValue is true.
            this@booleanPreference.putInt(key, if (value) 1 else 0)
        }
    }

fun RawPreferenceStore.intPreference(key: String, defaultValue: Int): IntPreferenceDelegate {
    return IntPreferenceDelegate(this, key, defaultValue)
}

fun RawPreferenceStore.nullableIntPreference(key: String, defaultValue: Int?): NullableIntPreferenceDelegate {
    return NullableIntPreferenceDelegate(this, key, defaultValue)
}
