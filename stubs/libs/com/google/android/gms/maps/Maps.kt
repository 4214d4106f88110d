// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), whose map view is only a client of
// the maps renderer module of Google Play services, which can't be had here. This map draws no tiles: it keeps the
// camera (target and zoom), the markers (drawn as circles with their titles) and the listeners the app sets, turns screen points into coordinates at the
// camera's zoom, and answers a tap on the view as a tap on the map (a marker near the point, else the map's click)
// and a finger dragged across it as a pan of the camera.
package com.google.android.gms.maps

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import kotlin.math.hypot

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val map = GoogleMap(this)
    // The built-in my-location button, in a RelativeLayout as in the real view, found by its tag.
    internal val myLocationButton = View(context).apply {
        tag = "GoogleMapMyLocationButton"
        visibility = GONE
        setOnClickListener { map.myLocationButtonClick?.onMyLocationButtonClick() }
    }

    init {
        addView(RelativeLayout(context).apply { addView(myLocationButton, RelativeLayout.LayoutParams(120, 120)) })
        setWillNotDraw(false)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; textSize = 14 * resources.displayMetrics.density }

    /** The ground (no tiles), and each marker where the camera puts it: a circle with its title. */
    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.rgb(232, 238, 228))
        map.markers.forEach { m ->
            val p = map.projection.toScreenLocation(m.position)
            paint.color = Color.rgb(30, 100, 220); paint.alpha = (255 * m.alpha).toInt()
            canvas.drawCircle(p.x.toFloat(), p.y.toFloat(), 12 * resources.displayMetrics.density, paint)
            paint.color = Color.WHITE
            canvas.drawText(m.title.orEmpty(), p.x.toFloat(), p.y - (paint.ascent() + paint.descent()) / 2, paint)
        }
    }

    /** As in the SDK, the map is handed over later, on the main thread. */
    fun getMapAsync(callback: OnMapReadyCallback) { post { callback.onMapReady(map) } }
    fun onCreate(savedInstanceState: Bundle?) {}
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onDestroy() {}
    fun onLowMemory() {}

    private var down: Point? = null

    /** A touch that stays put is a tap on the map; a finger dragged across it pans the camera (the map's idle follows). */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val at = Point(event.x.toInt(), event.y.toInt())
        if (event.action == MotionEvent.ACTION_DOWN) down = at
        if (event.action == MotionEvent.ACTION_UP) down?.let { if (hypot((at.x - it.x).toDouble(), (at.y - it.y).toDouble()) < 16) map.tap(at) else map.pan(it, at) }
        return true
    }
}

fun interface OnMapReadyCallback { fun onMapReady(googleMap: GoogleMap) }

object MapsInitializer {
    @JvmStatic fun initialize(context: Context): Int = 0
}

class CameraUpdate internal constructor(internal val apply: (CameraPosition) -> CameraPosition)

object CameraUpdateFactory {
    @JvmStatic fun newLatLng(latLng: LatLng) = CameraUpdate { CameraPosition(latLng, it.zoom) }
    @JvmStatic fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate { CameraPosition(latLng, zoom) }
}

class UiSettings internal constructor(private val map: GoogleMap) {
    var isMyLocationButtonEnabled = true
        set(value) { field = value; map.showMyLocationButton() }
}

/** Screen points <-> coordinates: 256 px span 360 degrees at zoom 0, halving with each zoom level, around the target. */
class Projection internal constructor(private val view: View, private val camera: CameraPosition) {
    private val degreesPerPx = 360.0 / (256.0 * Math.pow(2.0, camera.zoom.toDouble()))

    fun fromScreenLocation(point: Point) = LatLng(camera.target.latitude - (point.y - view.height / 2.0) * degreesPerPx,
        camera.target.longitude + (point.x - view.width / 2.0) * degreesPerPx)

    fun toScreenLocation(latLng: LatLng) = Point((view.width / 2.0 + (latLng.longitude - camera.target.longitude) / degreesPerPx).toInt(),
        (view.height / 2.0 - (latLng.latitude - camera.target.latitude) / degreesPerPx).toInt())

    val visibleRegion: VisibleRegion
        get() = VisibleRegion(LatLngBounds(fromScreenLocation(Point(0, view.height)), fromScreenLocation(Point(view.width, 0))))
}

class GoogleMap internal constructor(private val view: MapView) {
    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set
    val uiSettings = UiSettings(this)
    val projection get() = Projection(view, cameraPosition)
    internal val markers = mutableListOf<Marker>()
    private var cameraIdle: OnCameraIdleListener? = null
    private var markerClick: OnMarkerClickListener? = null
    private var mapClick: OnMapClickListener? = null
    internal var myLocationButtonClick: OnMyLocationButtonClickListener? = null

    var isMyLocationEnabled = false
        set(value) { field = value; showMyLocationButton() }

    internal fun showMyLocationButton() {
        view.myLocationButton.visibility = if (isMyLocationEnabled && uiSettings.isMyLocationButtonEnabled) View.VISIBLE else View.GONE
    }

    /** Padding only moves the drawn controls, and this map draws none. */
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {}

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.apply(cameraPosition)
        view.invalidate()
        cameraIdle?.onCameraIdle()
    }

    fun animateCamera(update: CameraUpdate, callback: CancelableCallback? = null) {
        moveCamera(update)
        callback?.onFinish()
    }

    fun animateCamera(update: CameraUpdate, durationMs: Int, callback: CancelableCallback?) = animateCamera(update, callback)

    fun clear() = markers.clear().also { view.invalidate() }

    fun addMarker(options: MarkerOptions): Marker = Marker("m${markers.size}", options).also { markers += it; view.invalidate() }

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) { cameraIdle = listener }
    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) { markerClick = listener }
    fun setOnMapClickListener(listener: OnMapClickListener?) { mapClick = listener }
    fun setOnMyLocationButtonClickListener(listener: OnMyLocationButtonClickListener?) { myLocationButtonClick = listener }

    internal fun pan(from: Point, to: Point) {
        val (a, b) = projection.let { it.fromScreenLocation(from) to it.fromScreenLocation(to) }
        moveCamera(CameraUpdate { CameraPosition(LatLng(it.target.latitude + a.latitude - b.latitude, it.target.longitude + a.longitude - b.longitude), it.zoom) })
    }

    internal fun tap(point: Point) {
        val marker = markers.lastOrNull { projection.toScreenLocation(it.position).let { p -> hypot((p.x - point.x).toDouble(), (p.y - point.y).toDouble()) < 48 } }
        if (marker == null || markerClick?.onMarkerClick(marker) != true) mapClick?.onMapClick(projection.fromScreenLocation(point))
    }

    fun interface OnCameraIdleListener { fun onCameraIdle() }
    fun interface OnMarkerClickListener { fun onMarkerClick(marker: Marker): Boolean }
    fun interface OnMapClickListener { fun onMapClick(latLng: LatLng) }
    fun interface OnMyLocationButtonClickListener { fun onMyLocationButtonClick(): Boolean }
    interface CancelableCallback {
        fun onFinish()
        fun onCancel()
    }
}
