/*
 * Turns a failed attestation task into a Failure result and resumes the waiting coroutine with it.
 * Play services network errors become IOException, and any other status code or exception becomes
 * AttestationException. RootDetector maps IOException to MAYBE_ROOT and AttestationException to
 * FAILED.
 */
package app.payment

import com.AttestationException
import nv.Result
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.tasks.OnFailureListener
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AttestationFailureListener(private val continuation: Continuation<Result<SafetyNetToken>>) : OnFailureListener {
    override fun onFailure(e: Exception) = continuation.resume(
        when (e) {
            is ApiException -> {
                // The message joins the status code's name with the exception's own message, in
                // the form "Error: <status name>: <message>".
                val statusMessage = CommonStatusCodes.getStatusCodeString(e.statusCode)
                val message = e.message
                when (e.statusCode) {
                    CommonStatusCodes.NETWORK_ERROR -> Result.Failure(IOException("Error: $statusMessage: $message"))
                    else -> Result.Failure(AttestationException("Error: $statusMessage: $message"))
                }
            }

            else -> Result.Failure(AttestationException("Error: ${e.message}"))
        }
    )
}
