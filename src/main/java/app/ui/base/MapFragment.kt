/*
 * Base fragment that hosts a MapView found by getMapViewId, forwards lifecycle callbacks to it,
 * and keeps the GoogleMap once getMapAsync delivers it. It checks location settings through the
 * Play services settings client and launches the resolution dialog while resumed. Outcomes go to
 * the overridable hooks onLocationSettingsChanged and onLocationPermissionChanged, and a granted
 * permission turns on the my-location layer. animateCameraToCenterAboveBottomView moves the camera
 * so that a target point sits in the middle of the map area left visible above a bottom view.
 */
package app.ui.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.IntentSender
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng
import kotlin.math.pow
import mx.youfix.client.R
import ru.syneren.youfix.ui.base.view.utils.showSettingsSnackbar as showSnackbar

abstract class MapFragment<TViewState, TViewMethods, TRouter, TPresenter : BasePresenter<TViewState, TViewMethods, TRouter>, TArgs : Any> : BaseFragment2<TViewState, TViewMethods, TRouter, TPresenter, TArgs>() {

    private var mapView: MapView? = null
    private var map: GoogleMap? = null

    /**
     * Called after the map field is set, so getMap already returns this map inside the hook.
     */
    protected open fun onMapAttached(googleMap: GoogleMap) {

    }

    // SETTINGS CHANGE RESULT HANDLER
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        // Registered while fields are initialised, before the fragment reaches STARTED, which
        // registerForActivityResult requires.
        onSettingsResult(it)
    }

    protected fun checkLocationSettings() {
        val request = LocationRequest.create()
        // The check is made against a low-power request, so it asks less of the device's location
        // settings than a high-accuracy request would.
        request.setPriority(LocationRequest.PRIORITY_LOW_POWER)

        val settingsClient = LocationServices.getSettingsClient(appContext)
        val task = settingsClient.checkLocationSettings(
            LocationSettingsRequest.Builder()
                .addLocationRequest(request)
                .build()
        )

        task.addOnSuccessListener {
            // Success is reported even when the fragment is not resumed.
            onLocationSettingsChanged(true)
        }

        task.addOnFailureListener { exception ->
            if (this.isResumed) {
                if (exception is ResolvableApiException) {
                    // Location settings are not satisfied, but this can be fixed by showing the user a dialog.
                    try {
                        val intentSenderRequest = IntentSenderRequest.Builder(exception.resolution.intentSender).build()
                        settingsLauncher.launch(intentSenderRequest)
                    } catch (e: IntentSender.SendIntentException) {
                        logger.error(e)
                    }
                }
            }
        }
    }

    private fun onSettingsResult(result: ActivityResult) {

        // Result codes other than OK and CANCELED call neither hook.
        when {
            result.resultCode == Activity.RESULT_OK -> onLocationSettingsChanged(true)
            result.resultCode == Activity.RESULT_CANCELED -> {
                onLocationSettingsChanged(false)
            }
        }
    }

    // PERMISSIONS REQUEST
    @SuppressLint("MissingPermission")
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { it ->
            onPermissionsResult(it)
        }

    protected fun getMap(): GoogleMap? {
        return map
    }

    private fun onPermissionsResult(it: Map<String, Boolean>) {
        // Counts as granted if any permission in the result was granted, so {fine: false, coarse:
        // true} gives true; an empty result gives false and shows the snackbar.
        val isPermissionGranted = it.any { entry -> entry.value }

        onLocationPermissionChanged(isPermissionGranted)

        when {
            isPermissionGranted -> enableMyLocation()
            else -> showSnackbar(R.string.allow_to_access_location)
        }
    }

    private fun onMapReady(googleMap: GoogleMap) {
        this.map = googleMap
        onMapAttached(googleMap)
    }

    protected fun enableMyLocation() {
        // Does nothing before the map arrives; the Maps SDK throws SecurityException here if no
        // location permission is held.
        map?.isMyLocationEnabled = true
    }

    override fun initViews() {
        super.initViews()
        mapView = requireView().findViewById(getMapViewId())
        // The view is created without saved state and resumed at once, rather than waiting for
        // this fragment's onResume.
        mapView?.onCreate(null)
        mapView?.onResume()

        try {
            // A failure is only logged, and getMapAsync is still called afterwards.
            MapsInitializer.initialize(requireContext())
        } catch (e: Throwable) {
            logger.error(e, "Map initialization failed")
        }

        mapView?.getMapAsync(this::onMapReady)
    }

    override fun onDestroyView() {
        // Because mapView is cleared here, the later mapView?.onDestroy in onDestroy does nothing
        // after a view destruction.
        mapView?.onDestroy()
        mapView = null
        map = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        mapView?.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        mapView?.onLowMemory()
        super.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    fun animateCameraToCenterAboveBottomView(
        targetPosition: LatLng,
        bottomView: View,
        newZoom: Float? = null,
        duration: Int? = null,
        onFinish: () -> Unit = {}
    ) {
        val bottomViewHeight = bottomView.height
        // Returns without animating when the map, its camera or its visible region is not yet
        // available.
        val targetPosition = computeTargetPosition(targetPosition, bottomViewHeight, newZoom) ?: return

        val cameraUpdate = if (newZoom == null) {
            CameraUpdateFactory.newLatLng(targetPosition)
        } else {
            CameraUpdateFactory.newLatLngZoom(targetPosition, newZoom)
        }

        // Both callbacks call onFinish only on completion; a cancelled animation never calls it.
        if (duration == null) {
            map?.animateCamera(
                cameraUpdate,
                AnimateFinishCallback(onFinish)
            )
        } else {
            map?.animateCamera(
                cameraUpdate,
                duration,
                AnimateFinishWithDurationCallback(onFinish)
            )
        }
    }

    private class AnimateFinishCallback(
        private val onFinished: () -> Unit
    ) : GoogleMap.CancelableCallback {
        override fun onCancel() {

        }

        override fun onFinish() {
            onFinished.invoke()
        }
    }

    private class AnimateFinishWithDurationCallback(
        private val onFinished: () -> Unit
    ) : GoogleMap.CancelableCallback {
        override fun onCancel() {

        }

        override fun onFinish() {
            onFinished.invoke()
        }
    }

    private fun computeTargetPosition(
        currentPosition: LatLng,
        bottomViewHeight: Int,
        newZoom: Float?
    ): LatLng? {
        val mapHeight = mapView?.height ?: 0
        // Example: a 1000 px map with a 400 px bottom view leaves 600 px visible, giving a scale
        // factor of 0.6.
        val visibleHeight = mapHeight - bottomViewHeight
        val mapScaleFactor = visibleHeight.toDouble() / mapHeight.toDouble()
        return computeCenterTarget(currentPosition, mapScaleFactor, newZoom)
    }

    private fun computeCenterTarget(
        targetPosition: LatLng,
        mapScaleFactor: Double,
        newZoom: Float?
    ): LatLng? {
        val cameraPosition = map?.cameraPosition ?: return null

        val currentZoom = cameraPosition.zoom
        val targetZoom = newZoom ?: currentZoom
        val diffZoom = targetZoom - currentZoom
        // Each zoom level in halves the visible span and each level out doubles it: +1 gives 0.5
        // and -1 gives 2.
        val scaleFactor = 0.5f.pow(diffZoom)

        val projection = map?.projection ?: return null
        val bounds = projection.visibleRegion?.latLngBounds ?: return null

        // east and west hold latitudes, the north and south edges of the visible region scaled to
        // the target zoom around the current centre.
        val east = bounds.center.latitude + (bounds.northeast.latitude - bounds.center.latitude) * scaleFactor
        val west = bounds.center.latitude - (bounds.center.latitude - bounds.southwest.latitude) * scaleFactor
        val diff = east - west

        val mapDelta = diff * mapScaleFactor

        // Example: centre 10, north 11, south 9, same zoom, factor 0.6: diff 2, mapDelta 1.2,
        // targetBottomLatLng 10.4, delta 0.4; a target at latitude 20 gives a camera at 19.6,
        // putting 20 at the middle of the visible 11 to 9.8 band.
        val targetBottomLatLng = east - mapDelta / 2
        val southWestPosition = bounds.center.latitude
        val deltaFromCenter = targetBottomLatLng - southWestPosition

        // Only latitude is shifted; longitude is kept as given.
        return LatLng(targetPosition.latitude - deltaFromCenter, targetPosition.longitude)
    }

    abstract fun getMapViewId(): Int

    /**
     * Empty by default; called on every permission result before my-location is enabled or the
     * snackbar is shown.
     */
    protected open fun onLocationPermissionChanged(hasPermission: Boolean) {

    }

    protected open fun onLocationSettingsChanged(isOn: Boolean) {

    }
}
