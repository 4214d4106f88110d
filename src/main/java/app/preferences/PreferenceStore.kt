/*
 * A minimal key-value contract for nullable string and int entries.
 */
package app.preferences

interface PreferenceStore {
    fun putString(key: String, value: String?)
    fun putInt(key: String, value: Int?)
    fun getString(key: String): String?
    fun getInt(key: String): Int?
}
