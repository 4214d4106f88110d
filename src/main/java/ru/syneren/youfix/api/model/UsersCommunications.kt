/*
 * Communication texts for an entity, decoded from JSON by kotlinx.serialization.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * entityId keeps its property name as the JSON key; only it and entity_type are required.
 */
@Serializable
data class UsersCommunications(
    val entityId: Int,
    @SerialName("entity_type") val entityType: Int,
    @SerialName("client_text") val clientText: String? = null,
    @SerialName("executor_text") val executorText: String? = null,
    @SerialName("result_text") val resultText: String? = null,
    val resolved: Boolean? = null
)
