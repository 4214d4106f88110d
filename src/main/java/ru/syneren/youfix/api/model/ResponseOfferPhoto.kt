/*
 * Serializable offer photo: a numeric id paired with its URL string.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseOfferPhoto(
    val id: Int,
    val url: String
)
