/*
 * Serializable point and radius filter whose fields each decode to null when omitted.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class OffersGeoFilter(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val radius: Int? = null
)
