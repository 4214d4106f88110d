/*
 * Serializable request body holding a coordinate pair as two required, non-null doubles.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestGeo(
    val latitude: Double,
    val longitude: Double
)
