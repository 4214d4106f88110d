/*
 * Serializable coordinate pair whose description may be absent, defaulting to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class UserLocation(
        val description: String? = null,
        val longitude: Double,
        val latitude: Double)
