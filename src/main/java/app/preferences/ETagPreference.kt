package app.preferences

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The last ETag a server answer carried, stored under [key]; null until one is stored, and
 * writing null stores null.
 */
fun eTagPreference(store: RawPreferenceStore, key: String): ReadWriteProperty<Any?, String?> =
    object : ReadWriteProperty<Any?, String?> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): String? = store.getString(key)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
            store.putString(key, value)
        }
    }
