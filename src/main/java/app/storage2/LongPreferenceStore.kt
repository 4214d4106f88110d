/*
 * Contract for writing and reading long values by string key, with a default supplied by the
 * caller.
 */
package app.storage2

interface LongPreferenceStore {
    fun putLong(key: String, value: Long): Boolean
    fun getLong(key: String, defaultVal: Long): Long
}
