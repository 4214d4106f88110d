/*
 * Serializable pair of a url and a name, both required strings.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestOfferFileLink(
    val url: String,
    val name: String,
)
