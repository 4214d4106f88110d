/*
 * Receives map events: map readiness, a picked region, camera moves with zoom, my-location taps
 * and search query edits.
 */
package offersearch2

import app.map.model.MapRegion
import app.map.model.ZoomLevel
import ru.syneren.youfix.entity.map.Coordinate

interface MapActions {

    fun onMapReady()

    fun onPlaceSelected(place: MapRegion)

    fun onCameraMoved(coordinate: Coordinate, zoom: ZoomLevel)

    fun onMyLocationClicked()

    fun onQueryChanged(query: String)
}
