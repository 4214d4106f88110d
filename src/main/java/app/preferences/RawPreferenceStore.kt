/*
 * Extends the typed store with raw byte access, key removal and clearing.
 */
package app.preferences

interface RawPreferenceStore : PreferenceStore, app.base.ClearableStorage {
    fun remove(key: String)
    fun getBytes(key: String): ByteArray?
    override fun clear()
    fun putBytes(key: String, value: ByteArray)
}
