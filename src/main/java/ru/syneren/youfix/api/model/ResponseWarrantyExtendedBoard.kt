/*
 * Decodes one warranty record from JSON via kotlinx.serialization, mapping snake_case keys to
 * properties and nesting both parties as BaseUser objects.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseWarrantyExtendedBoard(
        val title: String,
        @SerialName("created_at") val createdAt: String,
        @SerialName("updated_at") val updatedAt: String,
        @SerialName("client_rel") val clientRel: BaseUser,
        @SerialName("executor_rel") val executorRel: BaseUser,
        val oid: Int,
        val comment: String,
        val photos: List<WarrantyPhoto>? = null,

        @SerialName("comment_executor") val commentExecutor: String? = null,
        val communications: Communications? = null
)
