/*
 * Defines the serializable offers filter settings, mapping each property to a snake_case JSON key;
 * usedLocation defaults to null, so callers may omit it.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetOffersFilterSettings(
    @SerialName("search_radius")
    val searchRadius: Int,
    @SerialName("offers_order_type")
    val offersOrderType: OffersOrderType,
    @SerialName("geo_filter_type")
    val geoFilterType: GeoFilterType,
    @SerialName("used_location")
    val usedLocation: UserLocation? = null,
    @SerialName("remote_offer")
    val remoteOffer: RemoteOffer
) {
    /**
     * Each RemoteOffer constant is read and written as its lowercase SerialName string rather than
     * its constant name.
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
