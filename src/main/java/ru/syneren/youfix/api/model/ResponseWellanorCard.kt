/*
 * Serializable card with a required id and token; masked_pan maps to maskedPan, and absent
 * optional fields become null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseWellanorCard(
    val id: Int,
    val token: String,
    @SerialName("masked_pan")
    val maskedPan: String? = null,
    val holder: String? = null,
    val expiration: String? = null
)
