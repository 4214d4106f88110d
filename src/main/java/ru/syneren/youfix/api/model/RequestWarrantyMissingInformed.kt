/*
 * Request body holding a single warranty id, serialized under the JSON key warranty_id.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestWarrantyMissingInformed(
    @SerialName("warranty_id")
    val warrantyId: Int
)
