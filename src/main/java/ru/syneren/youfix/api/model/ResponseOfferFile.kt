/*
 * Decodes one offer file entry, with its size read as a Float.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseOfferFile(
    val id: Int,
    val url: String,
    val name: String,
    val size: Float
)
