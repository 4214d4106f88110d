/*
 * Wraps a JSON object's required offers array of ResponseOfferMinimal items.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseOffersMinimalList(
        val offers: List<ResponseOfferMinimal>
)
