/*
 * Supplies the device's current coordinate through the Play Services fused location client,
 * turning its callback API into one suspending call. getCurrentLocation first asks for the last
 * known location. If that task fails, it resumes with UnableToReceiveCurrentLocation. If it
 * succeeds with no location, it falls back to startLocationUpdates. That helper requests
 * high-accuracy updates and reports only the first outcome, so the continuation is resumed once.
 */
package ru.syneren.youfix.data.location

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import app.common2.Logger2
import ru.syneren.youfix.domain.location.GetLocation
import ru.syneren.youfix.entity.map.Coordinate

class FusedLocationService(
    private val context: Context,
    private val loggerFactory: Logger2.LoggerFactory
) : GetLocation {

    private val logger by lazy {
        loggerFactory.forClass(this::class)
    }

    override suspend fun getCurrentLocation(): Coordinate = suspendCoroutine { cont ->
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        // Every failure reaches the caller wrapped in GetLocation.UnableToReceiveCurrentLocation.
        fun resumeWithFailure(cause: Throwable) {
            cont.resumeWithException(GetLocation.UnableToReceiveCurrentLocation(cause))
        }

        try {
            fusedLocationClient.lastLocation.addOnCompleteListener { task ->
                val location = if (task.isSuccessful) task.result else null
                when {
                    task.isSuccessful && location != null -> {
                        Coordinate(location.latitude, location.longitude).let { coordinate ->
                            logger.debug("Last known location requested: $coordinate")
                            cont.resume(coordinate)
                        }
                    }
                    !task.isSuccessful -> {
                        resumeWithFailure(GetLastLocationTaskFailedException())
                    }
                    // A successful task with no cached location starts a fresh request instead of
                    // failing. A null from that request becomes
                    // GetLastLocationTaskResultIsNullException.
                    location == null -> {
                        startLocationUpdates(fusedLocationClient) { coordinate ->
                            logger.debug("New location requested: $coordinate")
                            if (coordinate != null) {
                                cont.resume(coordinate)
                            } else {
                                resumeWithFailure(GetLastLocationTaskResultIsNullException())
                            }
                        }
                    }
                    else -> Unit
                }
            }
        } catch (e: SecurityException) {
            // A SecurityException raised while requesting the location is reported as a failure,
            // so the caller does not wait forever.
            resumeWithFailure(e)
        }
    }

    private fun startLocationUpdates(
        fusedLocationClient: FusedLocationProviderClient,
        onLocation: (Coordinate?) -> Unit
    ) {
        // This flag stops a second report. Both callbacks may fire, and resuming a continuation a
        // second time throws.
        var completed = false

        // Example: a result at 55.7, 37.6 arrives, so updates are removed and onLocation gets that
        // coordinate. A later availability=false call then returns early.
        fun completeOnce(callback: LocationCallback?, coordinate: Coordinate?) {
            if (completed) return

            completed = true
            callback?.let(fusedLocationClient::removeLocationUpdates)
            onLocation(coordinate)
        }

        val callback = object : LocationCallback() {
            // When location becomes unavailable, the wait ends with null rather than waiting for a
            // result that may never come.
            override fun onLocationAvailability(availability: LocationAvailability) {
                if (availability == null || !availability.isLocationAvailable) {
                    completeOnce(callback = this, coordinate = null)
                }
            }

            override fun onLocationResult(locationResult: LocationResult) {
                val location = locationResult?.lastLocation
                val coordinate = if (location != null) {
                    Coordinate(location.latitude, location.longitude)
                } else {
                    null
                }

                // Only the first result is used, and updates stop right after it.
                completeOnce(callback = this, coordinate = coordinate)
            }
        }

        try {
            val request = LocationRequest.create().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }
            fusedLocationClient.requestLocationUpdates(request, callback, null)
        } catch (e: SecurityException) {
            logger.error(e)
            // No callback was registered, so there is nothing to remove, and the caller still
            // receives null.
            completeOnce(callback = null, coordinate = null)
        }
    }

    /**
     * These are the causes wrapped into UnableToReceiveCurrentLocation. They tell a failed
     * last-location task apart from an empty result.
     */
    class GetLastLocationTaskFailedException : Exception()
    class GetLastLocationTaskResultIsNullException : Exception()
}
