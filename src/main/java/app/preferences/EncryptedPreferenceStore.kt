/*
 * Wraps another RawPreferenceStore so that every write is encrypted with CryptoCodec and every
 * read is decrypted. Strings and ints are turned into bytes and go through putBytes and getBytes.
 * Remove and clear pass straight to the wrapped store.
 */
package app.preferences

import app.base.CryptoCodec
import java.nio.ByteBuffer

class EncryptedPreferenceStore(
    private val store: RawPreferenceStore,
    private val cryptographer: CryptoCodec
) : RawPreferenceStore {

    override fun putString(key: String, value: String?) {
        if (value != null) {
            putBytes(key, value.toByteArray())
        } else {
            // A null value removes the key, so a later read returns null.
            remove(key)
        }
    }

    override fun getBytes(key: String): ByteArray? {
        val encrypted = store.getBytes(key)
        return encrypted?.let(cryptographer::decrypt)
    }

    override fun putInt(key: String, value: Int?) {
        if (value != null) {
            // The int is stored as four big-endian bytes, ByteBuffer's default order. For example,
            // 1 becomes 00 00 00 01.
            val b = ByteBuffer.allocate(Integer.BYTES).putInt(value)
            putBytes(key, b.array())
        } else {
            remove(key)
        }
    }

    override fun getString(key: String): String? {
        val bytes = getBytes(key)
        return bytes?.let(::String)
    }

    override fun getInt(key: String): Int? {
        val bytes = getBytes(key)
        return bytes?.let {
            // ByteBuffer.getInt reads the first four decrypted bytes and throws
            // BufferUnderflowException if fewer are present.
            ByteBuffer.wrap(it)
        }?.int
    }

    override fun putBytes(key: String, value: ByteArray) {
        val encrypted = cryptographer.encrypt(value)
        store.putBytes(key, encrypted)
    }

    override fun remove(key: String) {
        store.remove(key)
    }

    override fun clear() {
        store.clear()
    }
}
