/*
 * Decodes a reply holding an optional code and message and a required offer.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseOfferCreated(
    val code: Int? = null,
    val message: String? = null,
    val offer: ResponseOfferFullClient
)
