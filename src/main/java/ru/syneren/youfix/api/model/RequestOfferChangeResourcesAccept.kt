/*
 * Serializable request body carrying one required sig string and nothing else.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestOfferChangeResourcesAccept(
    val sig: String,
)
