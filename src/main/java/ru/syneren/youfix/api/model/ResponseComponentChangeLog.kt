/*
 * Describes one logged change to an item's field, with snake_case JSON keys mapped to properties
 * via SerialName.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class ResponseComponentChangeLog(
    val oid: Int,
    @SerialName("item_id") val itemId: Int,
    @SerialName("item_type") val itemType: String,
    val field: String,
    @SerialName("previous_value") val previousValue: String? = null,
    @SerialName("current_value") val currentValue: String? = null,
    @SerialName("created_at") val createdAt: String,
    @SerialName("admin_id") val adminId: Int? = null,
    val initiator: String? = null,
)
