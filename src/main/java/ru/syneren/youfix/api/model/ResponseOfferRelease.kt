/*
 * Serializable offer release record: JSON keys created_at and old_executor map to camelCase
 * properties, and createdAt stays an unparsed string.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseOfferRelease(
    @SerialName("created_at") val createdAt: String,
    val oid: Int,
    @SerialName("old_executor") val oldExecutor: Int
)
