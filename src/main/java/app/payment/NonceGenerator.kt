/*
 * Builds a nonce from 24 secure random bytes followed by the 32 hex characters of an MD5 digest of
 * a random UUID, 56 bytes in all. A failure while writing the bytes comes back as a Result.Failure
 * holding a NonceGenerationException instead of being thrown.
 */
package app.payment

import com.NonceGenerationException
import nv.Result
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID

class NonceGenerator : SecretGenerator {

    override fun generate(): Result<ByteArray> {
        val uuid = UUID.randomUUID().toString()
        val md5 = MessageDigest.getInstance("MD5")
        val digest = md5.digest(uuid.toByteArray())
        // padStart restores the leading zeros that BigInteger drops, so the hex part is always 32
        // characters.
        val secretHex = BigInteger(1, digest).toString(16).padStart(32, '0')

        val outputStream = ByteArrayOutputStream()
        val randomBytes = ByteArray(24) // 24 байта
        val random = SecureRandom()
        random.nextBytes(randomBytes)

        val result: Result<ByteArray> = try {
            outputStream.write(randomBytes)
            outputStream.write(secretHex.toByteArray())
            Result.Success(outputStream.toByteArray())
        } catch (e: Exception) {
            Result.Failure(e)
        }

        // A failure is wrapped into a NonceGenerationException
        return try {
            when (result) {
                is Result.Success -> result
                is Result.Failure -> Result.Failure(
                    NonceGenerationException(result.exception.message ?: "Error while generate nonce")
                )
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }

    }

}
