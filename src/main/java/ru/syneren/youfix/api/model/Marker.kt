/*
 * Serializable point given by latitude and longitude, with an integer count and an integer list of
 * offers.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Marker (

    val latitude: kotlin.Double,

    val longitude: kotlin.Double,

    val count: kotlin.Int,

    val offers: kotlin.collections.List<kotlin.Int>
)
