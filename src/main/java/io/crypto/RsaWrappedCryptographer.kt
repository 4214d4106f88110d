/*
 * Encrypts and decrypts byte arrays with a 16-byte AES key in ECB mode. That key is kept only in
 * wrapped form: it is RSA-encrypted by a keystore key pair, Base64-encoded and stored in shared
 * preferences. Each call to encrypt or decrypt runs getAesKey, which reads the wrapped key (or
 * creates and saves one if none exists), unwraps it with the RSA private key and builds the AES
 * key. If either the preference value or the keystore entry is lost, earlier ciphertext can no
 * longer be decrypted with the key that results.
 */
package io.crypto

import android.annotation.SuppressLint
import android.content.Context
import android.security.KeyPairGeneratorSpec
import android.util.Base64
import androidx.core.content.edit
import app.base.CryptoCodec
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.SecureRandom
import java.util.ArrayList
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

class RsaWrappedCryptographer(
    private val context: Context
) : CryptoCodec {

    companion object

    private val keyStore by lazy { loadKeyStore() }

    private val preferences by lazy {
        context.getSharedPreferences("HybridCryptographerKey", Context.MODE_PRIVATE)
    }

    /**
     * Generates the RSA pair if the alias is missing, with a self-signed certificate valid for 30
     * years. generateKeyPair stores the pair in the keystore, so its return value is ignored, and
     * the entry is read back by alias in both cases. The cast requires that the alias holds a
     * private key entry.
     */
    private val keyPairEntry by lazy {
        if (!keyStore.containsAlias("HybridCryptographerKey")) {
            val start = Calendar.getInstance()
            val end = Calendar.getInstance()
            end.add(Calendar.YEAR, 30)

            val spec = KeyPairGeneratorSpec.Builder(context)
                    .setAlias("HybridCryptographerKey")
                    .setSubject(X500Principal("CN=HybridCryptographerKey"))
                    .setSerialNumber(BigInteger.TEN)
                    .setStartDate(start.time)
                    .setEndDate(end.time)
                    .build()

            val keyPairGenerator =
                    KeyPairGenerator.getInstance("RSA", keyStore.type)
            keyPairGenerator.initialize(spec)

            keyPairGenerator.generateKeyPair()
        }
        keyStore.getEntry("HybridCryptographerKey", null) as KeyStore.PrivateKeyEntry
    }

    private fun rsaEncrypt(data: ByteArray): ByteArray {
        val cipherForASymEncrypt =
                Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL")
        // Wrapping uses the public key from the entry's certificate, and rsaDecrypt uses the
        // matching private key.
        cipherForASymEncrypt.init(Cipher.ENCRYPT_MODE, keyPairEntry.certificate.publicKey)

        val outputStream = ByteArrayOutputStream()
        val cipherOutputStream = CipherOutputStream(outputStream, cipherForASymEncrypt)
        // Closing the stream through use runs the cipher's final step, so the output bytes are
        // only complete after this line.
        cipherOutputStream.use { it.write(data) }

        return outputStream.toByteArray()
    }

    private fun rsaDecrypt(data: ByteArray): ByteArray {
        val cipherForASymDecrypt =
                Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL")
        cipherForASymDecrypt.init(Cipher.DECRYPT_MODE, keyPairEntry.privateKey)

        val cipherInputStream =
                CipherInputStream(ByteArrayInputStream(data), cipherForASymDecrypt)
        val dataList = ArrayList<Byte>()
        // Read till end of stream is reached
        var nextByte = cipherInputStream.read()
        // Reads one byte at a time until -1 marks the end of the stream, then converts the list to
        // an array.
        while (nextByte != -1) {
            dataList.add(nextByte.toByte())
            nextByte = cipherInputStream.read()
        }

        return dataList.toByteArray()
    }

    private fun getOrCreateEncryptedKey(): String {
        val encryptedKey = preferences.getString("ENCRYPTED_KEY", null)
        // A new key is made only when nothing is stored: 16 random bytes, which gives AES-128.
        return if (encryptedKey == null) {
            val key = ByteArray(16)
            val secureRandom = SecureRandom()
            secureRandom.nextBytes(key)
            val wrappedKey = Base64.encodeToString(rsaEncrypt(key), Base64.DEFAULT)

            preferences.edit {
                putString("ENCRYPTED_KEY", wrappedKey)
            }
            wrappedKey
        } else encryptedKey
    }

    /**
     * Suppresses the GetInstance lint check for this AES/ECB cipher from the BC provider.
     */
    @SuppressLint("GetInstance")
    private fun createCipher() =
            Cipher.getInstance("AES/ECB/PKCS7Padding", "BC")

    /**
     * Checks the preference first and calls getOrCreateEncryptedKey only on null, which reads the
     * preference again. Every call performs an RSA decryption.
     */
    private fun getAesKey(): Key {
        val encryptedKeyBase64 = preferences.getString("ENCRYPTED_KEY", null)
                ?: getOrCreateEncryptedKey()

        val decryptedKey = rsaDecrypt(Base64.decode(encryptedKeyBase64, Base64.DEFAULT))
        return SecretKeySpec(decryptedKey, "AES")
    }

    /**
     * Output is only the ciphertext, with no IV, because ECB takes none; decrypt expects exactly
     * that format.
     */
    override fun encrypt(raw: ByteArray): ByteArray {
        val cipher = createCipher()
        cipher.init(Cipher.ENCRYPT_MODE, getAesKey())

        return cipher.doFinal(raw)
    }

    override fun decrypt(raw: ByteArray): ByteArray {
        val cipher = createCipher()
        cipher.init(Cipher.DECRYPT_MODE, getAesKey())

        return cipher.doFinal(raw)
    }

}
