/*
 * Encrypts with AES in CBC mode using PKCS5 padding. encryptAesCbc creates a fresh random 16-byte
 * IV and puts it in front of the ciphertext, so a reader has to split off the first 16 bytes to
 * decrypt.
 */
package com.ixrevan.sns.core.common

import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal fun aesCipher(
    data: ByteArray,
    mode: Int,
    key: ByteArray,
    iv: ByteArray
): ByteArray {
    val algorithm = "AES"
    var cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    // copyOf(16) cuts longer keys down to 16 bytes and pads shorter ones with zeros, so the cipher
    // always gets a 128-bit key.
    cipher.init(mode, key.copyOf(16).let { SecretKeySpec(it, algorithm) }, IvParameterSpec(iv))
    return cipher.doFinal(data)
}

internal fun encryptAesCbc(
    data: ByteArray,
    key: ByteArray
): ByteArray {
    val iv = randomBytes(16)
    return iv + aesCipher(data, Cipher.ENCRYPT_MODE, key, iv)
}

internal fun randomBytes(size: Int): ByteArray = ByteArray(size).also { SecureRandom().nextBytes(it) }
