/*
 * Carries a payout's string id and status, with the same status names as the payment callback.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestPayoutDataWellanorCallback(
    val id: String,
    val status: Status
) {
    @Serializable
    enum class Status {
        NEW,
        /**
         * This Status is a separate type from the payment callback's enum, so converting between
         * them needs a mapping.
         */
        @SerialName("IN_PROGRESS")
        INPROGRESS,
        DECLINED,
        AUTHORIZED,
        COMPLETED,
        CANCELLED,
        REFUNDED,
        VOIDED,
        TERMINATED,
        @SerialName("CHARGED_BACK")
        CHARGEDBACK,
        @SerialName("CHARGEBACK_RESOLVED")
        CHARGEBACKRESOLVED
    }
}
