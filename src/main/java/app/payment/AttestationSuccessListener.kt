/*
 * Resumes the waiting attestation request with a token that holds the Base64 form of the nonce
 * that was sent and the signed JWS result that came back.
 */
package app.payment

import android.util.Base64
import nv.Result
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.tasks.OnSuccessListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AttestationSuccessListener<T>(private val nonce: ByteArray, private val continuation: Continuation<Result<SafetyNetToken>>) : OnSuccessListener<T> {
    override fun onSuccess(result: T) {
        // T is generic, so the response type is only checked here, at runtime.
        val attestationResponse = result as SafetyNetApi.AttestationResponse
        // Base64.DEFAULT wraps long output and ends the encoded nonce with a line break.
        continuation.resume(Result.Success(SafetyNetToken(Base64.encodeToString(nonce, Base64.DEFAULT), attestationResponse.jwsResult)))
    }
}
