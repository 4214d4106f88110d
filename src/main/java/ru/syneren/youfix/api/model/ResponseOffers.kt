/*
 * Decodes an object whose required offers array becomes the offer list.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseOffers(
    val offers: List<ResponseOffer>
)
