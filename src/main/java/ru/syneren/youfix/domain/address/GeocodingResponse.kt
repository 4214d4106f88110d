package ru.syneren.youfix.domain.address

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of the geocoding endpoint (JSON output): the status text and the results with their address
 * components and coordinates; every field may be absent.
 */
@Serializable
data class GeocodingResponse(
    val status: String? = null,
    val results: List<Result>? = null,
) {
    @Serializable
    data class Result(
        @SerialName("address_components") val addressComponents: List<AddressComponent>? = null,
        val geometry: Geometry? = null,
    ) {
        @Serializable
        data class AddressComponent(
            @SerialName("long_name") val longName: String? = null,
            @SerialName("short_name") val shortName: String? = null,
            val types: List<String>? = null,
        )

        @Serializable
        data class Geometry(val location: Location? = null) {
            @Serializable
            data class Location(val lat: Double? = null, val lng: Double? = null)
        }
    }
}
