/*
 * Serializable request body with one required link; decoding fails without it.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestMarketingTrack(
    val link: String
)
