/*
 * Describes one transfer record decoded from JSON with kotlinx.serialization, mapping snake_case
 * keys to properties through SerialName. The three nested enums turn the lowercase status, type
 * and accounts_type strings into constants, and these enum fields have no default.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields without a default must appear in the JSON or decoding fails, while the nullable ones fall
 * back to null when their key is missing.
 */
@Serializable
data class ResponseTransfer(
    val id: Int,
    @SerialName("created_at")
    val createdAt: String,
    val amount: Double,
    val status: Status,
    val type: Type,
    @SerialName("error_description")
    val errorDescription: String? = null,
    val comment: String? = null,
    @SerialName("accounts_type")
    val accountsType: ResponseTransfer.AccountsType,
    @SerialName("can_be_refund")
    val canBeRefund: Boolean? = null,
    @SerialName("payment_source")
    val paymentSource: String? = null,
    @SerialName("merchant_order_id")
    val merchantOrderId: String? = null,
    @SerialName("payment_id")
    val paymentId: String? = null

) {
    /**
     * Each constant matches the exact string in its SerialName, so with default Json settings an
     * unknown status string fails the whole decode.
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
        ONHOLD,
        @SerialName("canceled")
        CANCELED,
        @SerialName("flushed")
        FLUSHED,
        @SerialName("refunded")
        REFUNDED,
        @SerialName("refund_in_progress")
        REFUNDINPROGRESS,
        @SerialName("refund_flushed")
        REFUNDFLUSHED,
        @SerialName("chargeback")
        CHARGEBACK
    }

    /**
     * The string chargeback appears here and in Status, which causes no clash because each enum is
     * decoded on its own.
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
        @SerialName("chargeback_resolved")
        CHARGEBACKRESOLVED,
        @SerialName("refund")
        REFUND,
        @SerialName("output")
        OUTPUT,
        @SerialName("payout_commission")
        PAYOUTCOMMISSION,
        @SerialName("payment_subscription")
        PAYMENTSUBSCRIPTION,
        @SerialName("offer_commission")
        OFFERCOMMISSION
    }

    /**
     * Values of the accounts_type key, which is required on every record.
     */
    @Serializable
    enum class AccountsType {
        @SerialName("bonus")
        BONUS,
        @SerialName("deposit")
        DEPOSIT,
        @SerialName("free_responds")
        FREERESPONDS,
    }

}
