/*
 * Serializable payload that attaches optional texts and a resolved flag to one entity.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestCommunication(
    val entityId: Int,
    @SerialName("entity_type")
    val entityType: Int,
    @SerialName("client_text")
    val clientText: String? = null,
    @SerialName("executor_text")
    val executorText: String? = null,
    @SerialName("result_text")
    val resultText: String? = null,

    @SerialName("resolved")
    val resolved: Boolean? = null
)
