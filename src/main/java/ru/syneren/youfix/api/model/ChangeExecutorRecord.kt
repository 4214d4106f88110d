/*
 * Models a change of executor; every field defaults to null, so JSON that lacks any key still
 * decodes.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChangeExecutorRecord(
    val oid: Int?=null,
    @SerialName("old_executor") val oldExecutor: Int?=null,
    @SerialName("new_executor") val newExecutor: Int?=null,
    val comment: String?=null

)
