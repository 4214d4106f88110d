/*
 * Serializable request carrying one required respond_id integer, with no default.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestPaymentPreview (
    @SerialName("respond_id")
    val respondId: Int,
)
