/*
 * Reverse-geocodes a coordinate into the nearest address and accepts it only when its country is
 * Mexico, throwing LocationIsUnavailableYetException otherwise; an empty geocoding result gives
 * null.
 */
package address.usecase

import app.base.invoke
import geocode.ReverseGeocodingRequest
import app.util.distance
import ru.syneren.youfix.domain.address.LocationIsUnavailableYetException
import ru.syneren.youfix.entity.map.Coordinate
import ru.syneren.youfix.entity.model.address.FullAddress

class GetAddressUseCaseImpl(
    private val getNearestAddressListByCoordinate: ReverseGeocodingRequest,
) : AddressSearchUseCase {

    override suspend fun load(params: AddressSearchUseCase.Params): FullAddress? {
        val result = getNearestAddressListByCoordinate.invoke(
            ReverseGeocodingRequest.Params(
                params.coordinate,
                params.isPostCodeRequired
            )
        )

        // Keys each address by its distance from the requested coordinate; two addresses at
        // exactly the same distance share a key, so only the later one is kept.
        val sortedByDistance = result.associateBy { address ->
            distance(
                params.coordinate,
                Coordinate(
                    address.latitude.toDouble(),
                    address.longitude.toDouble()
                )
            )
        }

        // Nearest address to the requested coordinate
        val firstAddress = sortedByDistance[sortedByDistance.keys.minOrNull()]
        // Null means no address came back, so the country check is skipped and null is returned.
        if (firstAddress != null) {
            when (firstAddress.country) {
                "Мексика", "Mexico", "México" -> Unit
                else -> throw LocationIsUnavailableYetException()
            }
        }
        return firstAddress
    }
}
