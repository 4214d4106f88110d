/*
 * Declares a pair of byte-array transforms, one to encrypt and one to decrypt.
 */
package app.base

interface CryptoCodec {
    fun encrypt(raw: ByteArray): ByteArray
    fun decrypt(raw: ByteArray): ByteArray
}
