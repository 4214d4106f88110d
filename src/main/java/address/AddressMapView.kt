/*
 * View calls for the map: centre on a coordinate, or show an address card with a
 * presenter-supplied click action.
 */
package address

import ru.syneren.youfix.entity.map.Coordinate

interface AddressMapView {

    fun showOnMap(coordinate: Coordinate)

    fun showAddressCard(
        title: String,
        displayedAddress: String,
        city: String,
        isChangeable: Boolean,
        mapImageUrl: String,
        onClick: () -> Unit,
    )

}
