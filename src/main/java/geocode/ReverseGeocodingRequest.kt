/*
 * Declares the reverse-geocoding loader: a coordinate and a postcode-only flag go in, and a list
 * of FullAddress comes out.
 */
package geocode

import app.base.DataLoader
import ru.syneren.youfix.entity.map.Coordinate
import ru.syneren.youfix.entity.model.address.FullAddress

interface ReverseGeocodingRequest : DataLoader<List<FullAddress>, ReverseGeocodingRequest.Params> {

    data class Params(
        val coordinate: Coordinate,
        val isPostCodeRequired: Boolean
    )
}
