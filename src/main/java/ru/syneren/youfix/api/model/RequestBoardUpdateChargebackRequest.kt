/*
 * Serializable request body that carries one chargeback status, which kotlinx.serialization writes
 * as "approved" or "unapproved".
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestBoardUpdateChargebackRequest(
    val status: Status,
) {
    @Serializable
    enum class Status {
        @SerialName("approved")
        APPROVED,
        @SerialName("unapproved")
        UNAPPROVED
    }
}
