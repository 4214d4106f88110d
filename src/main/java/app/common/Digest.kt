/*
 * Hashes a string's UTF-8 bytes with the chosen algorithm, MD5 by default, and returns the digest
 * as uppercase hex; a top-level alias is exposed to Java as digestHexOf.
 */
package app.common

import java.security.MessageDigest

fun String.digestHex(
    algorithm: HashAlgorithm = HashAlgorithm.MD5,
): String {
    val instance = MessageDigest.getInstance(algorithm.hyphenatedName())
    val bytes = instance.digest(toByteArray(Charsets.UTF_8))
    return buildString(bytes.size * 2) {
        for (byte in bytes) {
            // Each byte gives two characters, high nibble first; the mask drops sign extension, so
            // byte 0xA5 gives 'A' then '5'.
            append("0123456789ABCDEF"[byte.toInt() shr 4 and 0x0f])
            append("0123456789ABCDEF"[byte.toInt() and 0x0f])
        }
    }
}

@JvmName("digestHexOf")
fun digestHex(value: String, algorithm: HashAlgorithm = HashAlgorithm.MD5): String = value.digestHex(algorithm)
