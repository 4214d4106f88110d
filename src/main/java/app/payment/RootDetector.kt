/*
 * Runs the root check for a token and reports the result as a local broadcast. A Success passes on
 * the check's own RootCheckResult. A Failure is mapped by exception type, and an unrecognised
 * exception sends no broadcast. The rootDetector factory below builds the check from a Play
 * services availability check, a nonce generator, the attestation repository and the verdict
 * repository. It keeps only the application context.
 */
package app.payment

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.AttestationException
import com.google.android.gms.safetynet.SafetyNet
import mx.youfix.client.R
import network.SafetyNetApi
import java.io.IOException
import nv.Result

class RootDetector(private val rootCheckApi: RootCheckerUseCase, private val context: Context) {
    suspend fun detectRoot(token: String) {
        when (val result = rootCheckApi.check(token)) {
            is Result.Success -> broadcastStatus(result.value)
            is Result.Failure -> {
                // For example, a Play services network error arrives as an IOException and becomes
                // MAYBE_ROOT. Any exception other than the two listed here gives null.
                val status = when (result.exception) {
                    is IOException -> RootCheckResult.MAYBE_ROOT
                    is AttestationException -> RootCheckResult.FAILED
                    else -> null
                }
                status?.let { broadcastStatus(it) }
            }
        }
    }

    /**
     * Every status goes out under one action with one string extra. Receivers must register with
     * LocalBroadcastManager to see it, because these broadcasts are local, not system-wide.
     */
    private fun broadcastStatus(status: RootCheckResult) {
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(
                Intent("ARG_MOBILE_SDK_SECURITY_ACTION").putExtra(
                    "ARG_MOBILE_SDK_SECURITY_EXTRA",
                    when (status) {
                        RootCheckResult.FAILED -> "ARG_MOBILE_SDK_SECURITY_INSECURE_EVENT"
                        RootCheckResult.MAYBE_ROOT -> "ARG_MOBILE_SDK_SECURITY_MAYBE_INSECURE_EVENT"
                        RootCheckResult.SUCCESS -> "ARG_MOBILE_SDK_SECURITY_SUCCESS_EVENT"
                    }
                )
            )
    }
}

/** The root check the payment SDK's screens run (processor / presenter): Play services, a nonce, the device's attestation, the gateway's verdict. */
fun rootDetector(context: Context, environment: Environment2) = RootDetector(
    RootCheckerUseCase(PlayServicesAvailabilityChecker(context), NonceGenerator(),
        AttestationRepositoryImpl(SafetyNet.getClient(context), context.getString(R.string.safetynet_api_key)),
        CheckSafetyNetRepository(createCardPayService(SafetyNetApi::class.java, environment))),
    context.applicationContext)
