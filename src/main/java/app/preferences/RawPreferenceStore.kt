package app.preferences

/**
 * Adds the byte-level access that the typed delegates build on.
 */
interface RawPreferenceStore : PreferenceStore {
    fun remove(key: String)
    fun getBytes(key: String): ByteArray?
    fun clear()
    fun putBytes(key: String, value: ByteArray)
}
