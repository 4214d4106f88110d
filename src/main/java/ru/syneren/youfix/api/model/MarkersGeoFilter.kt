/*
 * Serializable map query: center point, zoom, and an optional radius.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class MarkersGeoFilter(
    val latitude: Double,
    val longitude: Double,
    val radius: Double? = null,
    val zoom: Float,
)
