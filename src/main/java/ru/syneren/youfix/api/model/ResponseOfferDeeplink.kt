/*
 * Holds the single deeplink string decoded from an offer response.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseOfferDeeplink(
    val deeplink: String
)
