/*
 * Keeps a value as JSON text in the store's byte entry and decodes it on read. A read falls back
 * to defaultValue when the key is absent or transformValue returns null.
 */
package app.preferences

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SerializablePreferenceDelegate<T>(
    private val store: RawPreferenceStore,
    private val json: Json,
    private val serializer: KSerializer<T>,
    private val key: String,
    private val defaultValue: T,
    private val transformValue: (T?) -> T?,
    private val onSet: (T?) -> Unit,
) : ReadWriteProperty<Any?, T> {

    override operator fun getValue(thisRef: Any?, property: KProperty<*>): T {

        // Stored text that is not valid JSON for serializer makes decodeFromString throw instead
        // of falling back.
        return store.getBytes(key)?.let(::String)?.let {
            json.decodeFromString(serializer, it)
        }?.let(transformValue) ?: defaultValue
    }

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        store.putBytes(key, json.encodeToString(serializer, value).toByteArray())
        // onSet runs only after the bytes have been written.
        onSet(value)
    }
}
