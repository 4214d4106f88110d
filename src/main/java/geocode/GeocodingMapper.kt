/*
 * Converts a decoded geocoding response into FullAddress records. parseAddresses walks each result
 * and drops any that lack address components or a full latitude and longitude. It hands the rest
 * to buildFullAddress, which picks the country, region, postcode, sublocality, route and street
 * number out of the components by their type tags. Street and number are then joined into one
 * details string. The two functions share no state, and the output keeps the response's order.
 */
package geocode

import ru.syneren.youfix.domain.address.GeocodingResponse
import ru.syneren.youfix.entity.model.address.FullAddress

private fun buildFullAddress(
    components: List<GeocodingResponse.Result.AddressComponent>,
    lat: Double,
    lng: Double
): FullAddress {

    var country: String? = null
    var region: String? = null
    var postCode: String? = null
    var place: String? = null
    var street: String? = null
    var building: String? = null

    components.forEach {
        // The first matching branch wins, so a component tagged both "country" and "route" only
        // fills country. A later component of the same type overwrites an earlier one.
        when {
            it.types?.contains("country") == true -> country = it.longName ?: it.shortName
            it.types?.contains("administrative_area_level_1") == true -> region = it.longName ?: it.shortName
            it.types?.contains("postal_code") == true -> postCode = it.longName ?: it.shortName
            it.types?.contains("sublocality") == true -> place = it.longName ?: it.shortName
            it.types?.contains("route") == true -> street = it.longName ?: it.shortName
            it.types?.contains("street_number") == true -> building = it.longName ?: it.shortName
        }
    }

    // For example, street "Main" and building "12" give "Main, 12", and a building alone gives
    // "12". When both are null or blank the result is null, not an empty string.
    val address = listOf(street, building)
        .filter { !it.isNullOrBlank() }
        .takeIf { it.isNotEmpty() }
        ?.joinToString(separator = ", ")

    // The street name and number travel together in details.
    return FullAddress(
        id = null,
        country = country,
        state = region,
        postcode = postCode,
        colony = place,
        details = address,
        latitude = lat,
        longitude = lng
    )
}

fun GeocodingResponse.parseAddresses(): List<FullAddress> {

    // A null results list and an empty one both produce an empty list.
    val result = results?.toList() ?: return emptyList()

    if (result.isEmpty()) return emptyList()

    return result.mapNotNull {

        val addressComponents = it.addressComponents?.toList()
        val geometry = it.geometry
        val location = geometry?.location
        val lat = location?.lat
        val lon = it.geometry?.location?.lng

        // A result missing any of these values maps to null and is dropped by mapNotNull, so the
        // returned list can be shorter than results.
        if (addressComponents != null && geometry != null && location != null && lat != null && lon != null) {
            buildFullAddress(addressComponents, lat, lon)
        } else {
            null
        }
    }
}
