/*
 * Converts between map library types and the app's map models. LatLng and Coordinate map field for
 * field in both directions. A model zoom enum becomes a camera zoom float. LatLngBounds becomes a
 * MapRegion holding its corners, its center and a zoom the caller must supply.
 */
package app.common

import app.map.camera.maxZoomLevel
import app.map.model.MapRegion
import app.map.model.ZoomLevel as MapZoom
import app.map.zoom.ZoomLevel
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import ru.syneren.youfix.entity.map.Coordinate

fun LatLng.toCoordinate(): Coordinate = Coordinate(this.latitude, this.longitude)

internal val MapZoom.zoomLevelFor: Float
    get() = when (this) {
        MapZoom.CITY -> ZoomLevel.CITY.zoom
        MapZoom.CITY_DISTRICT -> ZoomLevel.CITY_DISTRICT.zoom
        MapZoom.MAX -> maxZoomLevel()
    }

fun Coordinate.toLatLng(): LatLng = LatLng(latitude, longitude)

internal fun LatLngBounds.toMapBounds(zoom: Float): MapRegion {
    return MapRegion(
        northEast = northeast.toCoordinate(),
        southWest = southwest.toCoordinate(),
        center = center.toCoordinate(),
        zoom = zoom
    )
}
