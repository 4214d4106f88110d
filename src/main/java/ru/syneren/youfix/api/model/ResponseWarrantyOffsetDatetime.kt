/*
 * Decodes one warranty offset record from JSON; all six keys are required, and SerialName renames
 * the two snake_case ones.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseWarrantyOffsetDatetime(
    val id: Int,
    val wid: Int,
    val uid: Int,
    val offset: Int,
    @SerialName("datetime_offsetted") val datetimeOffsetted: String,
    @SerialName("created_at") val createdAt: String
)
