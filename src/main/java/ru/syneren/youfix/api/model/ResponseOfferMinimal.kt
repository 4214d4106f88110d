/*
 * All four fields lack defaults, so decoding fails when any is missing.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseOfferMinimal(
    val id: Int,
    val title: String,
    val description: String,
    val requests: List<ResponseRespond>,
)
