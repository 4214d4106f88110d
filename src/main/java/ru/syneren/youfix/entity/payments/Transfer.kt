/*
 * Models one money movement on an account as a serializable record, decoded by
 * kotlinx.serialization with JSON keys taken from each @SerialName. The date goes through the
 * imported DateTimeSerializer, and the three nested enums and OfferInfo describe its kind, balance
 * and state.
 */
package ru.syneren.youfix.entity.payments

import org.threeten.bp.ZonedDateTime as DateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers2.ParsedStringSerializer as DateTimeSerializer

@Serializable
data class Transfer(
    @SerialName("id")
    val id: Int,
    @SerialName("type")
    val type: Type,
    @SerialName("date")
    @Serializable(with = DateTimeSerializer::class)
    val date: DateTime,
    @SerialName("amount")
    val amount: Double,
    @SerialName("status")
    val status: Status,
    @SerialName("accountType")
    val accountType: AccountType,
    @SerialName("comment")
    val comment: String?
) {
    enum class Type {
        TOPUP,

        TOPUP_SYSTEM,

        WITHDRAWAL,

        WITHDRAWAL_SYSTEM,

        CHARGEBACK,

        CHARGEBACK_RESOLVED,

        REFUND,

        OUTPUT,

        PAYOUT_COMMISSION,

        PAYMENT_SUBSCRIPTION,

        OFFER_COMMISSION
    }

    enum class AccountType {
        DEPOSIT,

        FREE_RESPOND,

        BONUS
    }

    enum class Status {
        CREATED,

        COMPLETED,

        IN_PROGRESS,

        REJECTED,

        FAILED,

        ON_HOLD,

        CANCELED,

        FLUSHED,

        REFUNDED,

        REFUND_IN_PROGRESS,

        REFUND_FLUSHED,

        CHARGEBACK
    }

    /**
     * No Transfer property refers to OfferInfo, and only its iconUrl may be null.
     */
    @Serializable
    data class OfferInfo(
        @SerialName("title")
        val title: String,
        @SerialName("iconUrl")
        val iconUrl: String?
    )
}
