/*
 * Turns the callback-based attestation call into a suspend call that returns a token or a failure.
 */
package app.payment

import com.google.android.gms.safetynet.SafetyNetClient
import nv.Result
import kotlin.coroutines.suspendCoroutine

class AttestationRepositoryImpl(private val attestationClient: SafetyNetClient, private val keyAlias: String) : TokenRequester {

    /**
     * The same continuation goes to both listeners, and whichever one the task calls resumes the
     * coroutine.
     */
    override suspend fun requestToken(nonce: ByteArray): Result<SafetyNetToken> = suspendCoroutine { continuation ->
        attestationClient.attest(nonce, keyAlias)
            .addOnSuccessListener(AttestationSuccessListener(nonce, continuation))
            .addOnFailureListener(AttestationFailureListener(continuation))
    }
}
