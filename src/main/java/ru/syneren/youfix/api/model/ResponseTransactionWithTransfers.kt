/*
 * Decodes one transaction, with its list of transfers, from JSON using kotlinx.serialization. The
 * nested enums map the snake_case strings of accounts_type, status and type to constants. With a
 * default Json configuration, a string that is not listed makes decoding fail. Fields defaulting
 * to null may be missing from the payload, but every other field must be present.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseTransactionWithTransfers(
    val id: Int,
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
    @SerialName("error_description")
    val errorDescription: String? = null,
    val transfers: List<ResponseTransfer>,
    @SerialName("has_receipt")
    val hasReceipt: Boolean,
    @SerialName("payment_order_link")
    val paymentOrderLink: String? = null
) {

    @Serializable
    enum class AccountsType {
        @SerialName("bonus")
        BONUS,

        @SerialName("deposit")
        DEPOSIT,

        @SerialName("free_responds")
        FREERESPONDS,

    }

    /**
     * Decoded from the status key.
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
        ONHOLD,

        @SerialName("rejected")
        REJECTED,

        @SerialName("chargeback")
        CHARGEBACK,
    }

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

        /**
         * Uses the same string as Status.CHARGEBACK, but each enum is decoded only from its own
         * key.
         */
        @SerialName("chargeback")
        CHARGEBACK,

        @SerialName("refund")
        REFUND,

        @SerialName("output")
        OUTPUT,

        @SerialName("payment_subscription")
        PAYMENTSUBSCRIPTION,

        /**
         * The trailing comma lets new constants be appended after this one.
         */
        @SerialName("offer_commission")
        OFFERCOMMISSION,

    }
}
