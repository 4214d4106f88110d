/*
 * Carries a user's offers filter settings, decoded from snake_case JSON keys; no field has a
 * default, so every key must be present.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OffersUserFilterSettings(
    @SerialName("search_radius")
    val searchRadius: Int,
    @SerialName("offers_order_type")
    val offersOrderType: OffersOrderType,
    @SerialName("geo_filter_type")
    val geoFilterType: GeoFilterType
)
