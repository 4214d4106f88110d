/*
 * Adapts SharedPreferences to LongPreferenceStore; putLong writes synchronously with commit and
 * returns whether the new value reached persistent storage.
 */
package app.analytics.amplitude

import android.content.SharedPreferences
import app.storage2.LongPreferenceStore

class SharedPreferencesStore(private val prefs: SharedPreferences): LongPreferenceStore {
    override fun getLong(key: String, defaultVal: Long): Long {
        return prefs.getLong(key, defaultVal)
    }

    override fun putLong(key: String, value: Long): Boolean {
        return prefs.edit().putLong(key, value).commit()
    }
}
