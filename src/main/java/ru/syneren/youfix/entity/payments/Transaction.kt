/*
 * Models a payment transaction for kotlinx.serialization, with nested offer details and fixed
 * status and type sets. A ThreeTen ZonedDateTime timestamp has no built-in serializer, so
 * updatedAt is converted through ParsedStringSerializer. Nullable fields accept null values.
 */
package ru.syneren.youfix.entity.payments

import org.threeten.bp.ZonedDateTime as DateTime
import kotlinx.serialization.Serializable
import serializers2.ParsedStringSerializer as DateTimeSerializer

/**
 * singleTransferCode has only a getter and no backing field, so serialization skips it and
 * recomputes it from transfers on each access.
 */
@Serializable
data class Transaction(
    val id: Int,
    val amount: Double,
    @Serializable(with = DateTimeSerializer::class)
    val updatedAt: DateTime,
    val type: Type,
    val status: Status,
    val paymentSource: String?,
    val error: String?,
    val offerInfo: OfferInfo?,
    val transfers: List<Transfer>,
    val hasReceipt: Boolean,
    val orderLink: String?
) {

    // Only set when the transaction consists of exactly one transfer.
    val singleTransferCode: String?
        get() = if (transfers.size == 1) transfers.first().comment else null

    @Serializable
    data class OfferInfo(
        val title: String,
        val iconUrl: String?
    )

    /**
     * Enums are matched by constant name, so an unlisted status or type string fails decoding
     * under default settings.
     */
    enum class Status {
        CREATED,
        IN_PROGRESS,
        COMPLETED,
        FAILED,
        CANCELED,
        FLUSHED,
        REFUNDED,
        REFUND_FLUSHED,
        ON_HOLD,
        REJECTED,
        CHARGEBACK
    }

    enum class Type {
        TOPUP,
        TOPUP_SYSTEM,
        WITHDRAWAL,
        WITHDRAWAL_SYSTEM,
        CHARGEBACK,
        REFUND,
        OUTPUT,
        PAYMENT_SUBSCRIPTION,
        OFFER_COMMISSION
    }
}
