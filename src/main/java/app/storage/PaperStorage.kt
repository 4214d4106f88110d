/*
 * Stores preference values in a Paper book chosen by name, and looks the book up again on every
 * call.
 */
package app.storage

import app.preferences.RawPreferenceStore
import io.paperdb.Paper

class PaperStorage(
    val name: String,
) : RawPreferenceStore {

    override fun getBytes(key: String): ByteArray? {
        return Paper.book(name).read(key, null)
    }

    override fun putBytes(key: String, bytes: ByteArray) {
        Paper.book(name).write(key, bytes)
    }

    override fun remove(key: String) {
        Paper.book(name).delete(key)
    }

    /**
     * Destroys the whole named book, not just one key.
     */
    override fun clear() {
        Paper.book(name).destroy()
    }

    /**
     * A null value deletes the key, so a later getInt returns null.
     */
    override fun putInt(key: String, value: Int?) {
        if (value == null) {
            Paper.book(name).delete(key)
        } else {
            Paper.book(name).write(key, value)
        }
    }

    override fun getInt(key: String): Int? {
        return Paper.book(name).read(key)
    }

    /**
     * Uses the same rule as putInt, where null deletes the key.
     */
    override fun putString(key: String, value: String?) {
        if (value == null) {
            Paper.book(name).delete(key)
        } else {
            Paper.book(name).write(key, value)
        }
    }

    override fun getString(key: String): String? {
        return Paper.book(name).read(key)
    }
}
