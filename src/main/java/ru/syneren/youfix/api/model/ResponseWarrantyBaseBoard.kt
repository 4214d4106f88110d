/*
 * Holds one warranty record decoded by kotlinx.serialization, mapping snake_case JSON keys onto
 * camelCase properties and nesting both parties as BaseUser objects.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field except photos must be present when decoding; a missing photos key leaves it null.
 */
@Serializable
data class ResponseWarrantyBaseBoard(
    val title: String,
    @SerialName("created_at") val createdAt: String,
    @SerialName("updated_at") val updatedAt: String,
    @SerialName("client_rel") val clientRel: BaseUser,
    @SerialName("executor_rel") val executorRel: BaseUser,
    val oid: Int,
    val comment: String,
    val photos: List<WarrantyPhoto>? = null
)
