/*
 * Decodes one board transfer entry from JSON via kotlinx.serialization, mapping snake_case keys to
 * properties and string codes to two nested enums.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Missing payment_source or can_be_refund keys decode as null; the other five keys are required.
 */
@Serializable
data class ResponseTransferBoard(
    @SerialName("id")
    val id: Int,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("amount")
    val amount: Double,
    @SerialName("status")
    val status: Status,
    @SerialName("type")
    val type: Type,
    @SerialName("payment_source")
    val paymentSource: String? = null,
    @SerialName("can_be_refund")
    val canBeRefund: Boolean? = null

) {
    /**
     * Status codes must match exactly, in lowercase, so "on_hold" decodes to ONHOLD.
     */
    @Serializable
    enum class Status {
        @SerialName("created")
        CREATED,
        @SerialName("in_progress")
        INPROGRESS,
        @SerialName("completed")
        COMPLETED,
        @SerialName("failed")
        FAILED,
        @SerialName("rejected")
        REJECTED,
        @SerialName("on_hold")
        ONHOLD
    }

    /**
     * Underscored codes map to joined names, for example "payout_commission" to PAYOUTCOMMISSION.
     */
    @Serializable
    enum class Type {
        @SerialName("topup")
        TOPUP,
        @SerialName("topup_system")
        TOPUPSYSTEM,
        @SerialName("withdrawal")
        WITHDRAWAL,
        @SerialName("withdrawal_system")
        WITHDRAWALSYSTEM,
        @SerialName("chargeback")
        CHARGEBACK,
        @SerialName("refund")
        REFUND,
        @SerialName("output")
        OUTPUT,
        @SerialName("payout_commission")
        PAYOUTCOMMISSION
    }
}
