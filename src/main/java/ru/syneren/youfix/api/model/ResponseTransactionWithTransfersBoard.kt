/*
 * Models one transaction and its transfers for kotlinx.serialization, mapping snake_case JSON keys
 * and lowercase enum strings onto Kotlin names.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only paymentSource and offerInfo default to null, so only their keys may be absent; every other
 * key, transfers included, must be present, and createdAt and updatedAt stay unparsed strings.
 */
@Serializable
data class ResponseTransactionWithTransfersBoard(
    val id: Int,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("updated_at")
    val updatedAt: String,
    @SerialName("accounts_type")
    val accountsType: AccountsType,
    val amount: Double,
    val status: Status,
    val type: Type,
    @SerialName("payment_source")
    val paymentSource: String? = null,
    @SerialName("offer_info")
    val offerInfo: ResponseOfferInfo? = null,
    val transfers: List<ResponseTransfer>
) {
    /**
     * Each constant is matched by its SerialName text, so "free_responds" in JSON becomes
     * FREERESPONDS.
     */
    @Serializable
    enum class AccountsType {
        @SerialName("bonus")
        BONUS,

        @SerialName("deposit")
        DEPOSIT,

        @SerialName("free_responds")
        FREERESPONDS
    }

    /**
     * Status strings such as "on_hold" or "refund_flushed" map to constants with the underscore
     * dropped.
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

        @SerialName("canceled")
        CANCELED,

        @SerialName("flushed")
        FLUSHED,

        @SerialName("refunded")
        REFUNDED,

        @SerialName("refund_flushed")
        REFUNDFLUSHED,

        @SerialName("on_hold")
        ONHOLD
    }

    /**
     * Type follows the same rule, so "withdrawal_system" decodes to WITHDRAWALSYSTEM; a string not
     * listed matches no constant.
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
        OUTPUT
    }
}
