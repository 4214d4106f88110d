/*
 * Shorthand builders that bind a RawPreferenceStore to a SerializablePreferenceDelegate for
 * JSON-encoded values. The string and boolean variants fix the serializer and keep transformValue
 * as identity.
 */
package app.preferences

import app.util.emptyString
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * The value is saved as a JSON string literal. For example, abc is written as "abc" with the
 * quotes.
 */
fun RawPreferenceStore.serializableStringPreference(
    json: Json,
    key: String,
    defaultValue: String = emptyString(),
    onSet: (String?) -> Unit = {},
): SerializablePreferenceDelegate<String> {
    return serializablePreference(
        json = json,
        serializer = String.serializer(),
        key = key,
        defaultValue = defaultValue,
        onSet = onSet,
    )
}

/**
 * Unlike the string variant, onSet has no default here and must be passed.
 */
fun RawPreferenceStore.serializableBooleanPreference(
    json: Json,
    key: String,
    defaultValue: Boolean,
    onSet: (Boolean?) -> Unit,
): SerializablePreferenceDelegate<Boolean> {
    return serializablePreference(
        json = json,
        serializer = Boolean.serializer(),
        key = key,
        defaultValue = defaultValue,
        onSet = onSet,
    )
}

/**
 * transformValue is applied only to values decoded from the store, never to defaultValue.
 */
fun <T> RawPreferenceStore.serializablePreference(
    json: Json,
    serializer: KSerializer<T>,
    key: String,
    defaultValue: T,
    transformValue: (T?) -> T? = { it },
    onSet: (T?) -> Unit = {},
): SerializablePreferenceDelegate<T> {
    return SerializablePreferenceDelegate(
        store = this,
        json = json,
        serializer = serializer,
        key = key,
        defaultValue = defaultValue,
        transformValue = transformValue,
        onSet = onSet,
    )
}
