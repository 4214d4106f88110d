/*
 * Request body with an optional executor comment, serialized under the key comment_executor.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestNotWarrantyCase(
    @SerialName("comment_executor")
    val commentExecutor: String? = null
)
