// Stand-in for the model classes of the Google Maps SDK (com.google.android.gms:play-services-maps), whose map
// needs the maps module of Google Play services (see ../Maps.kt): coordinates, bounds, the camera and markers.
package com.google.android.gms.maps.model

data class LatLng(val latitude: Double, val longitude: Double)

data class LatLngBounds(val southwest: LatLng, val northeast: LatLng) {
    val center get() = LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2)
}

data class CameraPosition(val target: LatLng, val zoom: Float)

class VisibleRegion(val latLngBounds: LatLngBounds)

class MarkerOptions {
    var position = LatLng(0.0, 0.0)
        private set
    var title: String? = null
        private set
    var alpha = 1f
        private set

    fun position(latLng: LatLng) = apply { position = latLng }
    fun title(title: String?) = apply { this.title = title }
    fun alpha(alpha: Float) = apply { this.alpha = alpha }
}

class Marker internal constructor(val id: String, options: MarkerOptions) {
    val position = options.position
    val title = options.title
    val alpha = options.alpha
}
