/*
 * Wraps a list of Marker values as one serializable object.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Markers(
    val markers: List<Marker>
)
