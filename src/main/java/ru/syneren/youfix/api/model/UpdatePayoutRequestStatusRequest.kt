/*
 * Serializable request that sets a payout request's status, with an optional comment and a
 * commission that has no default and must always be given.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdatePayoutRequestStatusRequest(
    val status: Status,
    val comment: String? = null,
    val commission: Double,
) {
    /**
     * The constants are written as the lowercase strings "approved" and "rejected".
     */
    @Serializable
    enum class Status {
        @SerialName("approved")
        APPROVED,
        @SerialName("rejected")
        REJECTED,
    }
}
