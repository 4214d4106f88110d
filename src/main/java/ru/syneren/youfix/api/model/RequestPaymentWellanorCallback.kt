/*
 * Models a payment callback as a string id plus a status, decoded by kotlinx.serialization from
 * the status's JSON string.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestPaymentWellanorCallback(
    val id: String,
    val status: Status,
) {
    @Serializable
    enum class Status {
        NEW,
        /**
         * The wire name keeps the underscore the constant drops, while constants without
         * SerialName use their own names.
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
