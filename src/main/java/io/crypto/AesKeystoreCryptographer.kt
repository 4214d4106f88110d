/*
 * Encrypts and decrypts byte arrays with an AES key held in the Android keystore, using CBC mode
 * with PKCS7 padding. The key is created on first use under a fixed alias and reused on later
 * runs, and both lazy properties load only when encrypt or decrypt first runs. Encrypt puts the
 * cipher's IV in front of the ciphertext, and decrypt splits that same layout apart, so the two
 * must stay in step.
 */
package io.crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import app.base.CryptoCodec
import java.nio.ByteBuffer
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec

class AesKeystoreCryptographer : CryptoCodec {

    companion object

    private val keyStore by lazy { loadKeyStore() }

    /**
     * Generates the key if the alias is missing; otherwise it loads the stored key with a null
     * password.
     */
    private val key by lazy {
        if (!keyStore.containsAlias("AESCryptographerKey")) {
            val spec = KeyGenParameterSpec
                    .Builder("AESCryptographerKey", KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build()

            val keyGenerator = KeyGenerator.getInstance("AES", keyStore.type)
            keyGenerator.init(spec)

            keyGenerator.generateKey()
        } else {
            keyStore.getKey("AESCryptographerKey", null)
        }
    }

    private fun createCipher() =
            Cipher.getInstance("AES/CBC/PKCS7Padding")

    // Output is the 16-byte IV followed by the ciphertext.
    override fun encrypt(raw: ByteArray): ByteArray {
        val cipher = createCipher()
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val encryptedBuffer = cipher.doFinal(raw)

        // Capacity is the ciphertext size plus 16 for the IV, which is one AES block. For example,
        // 20 bytes of input pad to 32 bytes of ciphertext, giving 48 bytes of output.
        return ByteBuffer.allocate(encryptedBuffer.size + 16)
                .put(cipher.iv)
                .put(encryptedBuffer)
                .array()
    }

    override fun decrypt(raw: ByteArray): ByteArray {
        val buffer = ByteBuffer.wrap(raw)

        val ivBytes = ByteArray(16)
        // Input shorter than 16 bytes throws here, because the buffer cannot fill the IV.
        buffer.get(ivBytes)
        val dataBytes = ByteArray(raw.size - ivBytes.size)
        buffer.get(dataBytes)

        val cipher = createCipher()
        val spec = IvParameterSpec(ivBytes)
        cipher.init(Cipher.DECRYPT_MODE, key, spec)

        return cipher.doFinal(dataBytes)
    }

}
