/*
 * Decoded record linking a comment and title to oid and a client.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so any missing key fails decoding.
 */
@Serializable
data class OfferFail(
    @SerialName("created_at") val createdAt: String,
    val oid: Int,
    val comment: String,
    val title: String,
    val client: BaseUser
)
