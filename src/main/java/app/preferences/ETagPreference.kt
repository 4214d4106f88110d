package app.preferences

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * An ETag kept in [store] under [key]: null until one is stored; storing null removes it.
 */
fun eTagPreference(store: RawPreferenceStore, key: String): ReadWriteProperty<Any?, String?> =
    object : ReadWriteProperty<Any?, String?> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): String? = store.getString(key)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) = store.putString(key, value)
    }
