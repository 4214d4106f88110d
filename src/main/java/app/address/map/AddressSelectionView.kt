/*
 * Display contract for the map address presenter: error state, centring the map on a coordinate at
 * a zoom level, current location, or no location.
 */
package app.address.map

import app.map.model.ZoomLevel
import ru.syneren.youfix.entity.map.Coordinate

interface AddressSelectionView {

    fun showErrorState()

    fun showCoordinate(coordinate: Coordinate?, zoom: ZoomLevel)

    fun showCurrentLocation()

    fun showNoLocation()
}
