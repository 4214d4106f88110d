/*
 * Checks whether the device's location settings meet a high-accuracy location request, and exposes
 * the answer as a suspending Boolean. It builds a single-request settings check with Play services
 * and bridges the returned task into the coroutine. Success resumes with true. Failure is logged
 * and resumes with false. Cancellation of the task cancels the waiting coroutine.
 */
package app.location

import android.annotation.SuppressLint
import android.content.Context
import app.common2.Logger2
import app.offers.search.LocationChecker
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

@SuppressLint("MissingPermission")
class LocationSettingsChecker(private val context: Context, private val loggerFactory: Logger2.LoggerFactory) : LocationChecker {
    /**
     * The logger is created on first use, which in this class happens only on the failure path.
     */
    private val logger by lazy { loggerFactory.forClass(this::class) }

    override suspend fun isLocationEnabled(): Boolean {
        return suspendCancellableCoroutine { continuation ->
            val locationRequest = LocationRequest.create().apply {
                setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            }
            val settingsClient = LocationServices.getSettingsClient(context)
            val task = settingsClient.checkLocationSettings(
                LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest)
                    .build()
            )
            task.addOnSuccessListener(object : OnSuccessListener<LocationSettingsResponse> {
                override fun onSuccess(locationSettingsResponse: LocationSettingsResponse?) {
                    continuation.resume(true)
                }
            })

            task.addOnFailureListener(object : OnFailureListener {
                // Unsatisfied settings arrive here as an exception, so callers get false instead
                // of a thrown error.
                override fun onFailure(e: Exception) {
                    logger.error(e)
                    continuation.resume(false)
                }
            })
            task.addOnCanceledListener(object : OnCanceledListener {
                override fun onCanceled() {
                    // Cancelling the continuation makes the suspended caller end with a
                    // CancellationException rather than a Boolean.
                    continuation.cancel()
                }
            })
        }
    }
}
