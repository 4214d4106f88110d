/*
 * Carries offer-search filter settings as JSON through kotlinx.serialization, mapping snake_case
 * keys to camelCase properties. Only usedLocation and userAddress have defaults (null), so they
 * alone may be missing from decoded input.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetOffersFilterSettings(
    @SerialName("search_radius")
    val searchRadius: Int,
    @SerialName("offers_order_type")
    val offersOrderType: OffersOrderType,
    @SerialName("geo_filter_type")
    val geoFilterType: GeoFilterType,
    @SerialName("min_radius")
    val minRadius: Int,
    @SerialName("max_radius")
    val maxRadius: Int,
    @SerialName("used_location")
    val usedLocation: UserLocation? = null,
    @SerialName("user_address")
    val userAddress: ResponseAddress? = null,
    @SerialName("default_location")
    val defaultLocation: UserLocation,
    @SerialName("remote_offer")
    val remoteOffer: RemoteOffer,
) {
    /**
     * Constants travel as the lowercase strings local, remote and all rather than their Kotlin
     * names.
     */
    @Serializable
    enum class RemoteOffer {
        @SerialName("local")
        LOCAL,
        @SerialName("remote")
        REMOTE,
        @SerialName("all")
        ALL,
    }
}
