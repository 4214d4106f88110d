/*
 * Builds a StringPreferenceDelegate over this store for the given key.
 */
package app.preferences

fun RawPreferenceStore.stringPreference(key: String, defaultValue: String): StringPreferenceDelegate {
    return StringPreferenceDelegate(this, key, defaultValue)
}
