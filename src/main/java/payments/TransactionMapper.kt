/*
 * Converts API transaction and transfer responses into entity objects. toTransaction maps each
 * field and calls toTransfer on every nested transfer, so a transaction and its transfers are
 * converted in one pass. Enum values are translated one to one through when expressions with no
 * else branch, so each response constant needs its own case. Dates go through parseDate.
 */
package payments

import app.util.parseDate
import kotlin.math.abs
import ru.syneren.youfix.api.model.ResponseTransactionWithTransfers
import ru.syneren.youfix.api.model.ResponseTransfer
import ru.syneren.youfix.entity.payments.Transaction
import ru.syneren.youfix.entity.payments.Transfer

/**
 * Builds a Transaction from one response. Of all the fields, only the amount is changed depending
 * on the transaction type.
 */
fun ResponseTransactionWithTransfers.toTransaction(): Transaction {
    return Transaction(
        id = id,
        updatedAt = parseDate(updatedAt),
        amount = if (type == ResponseTransactionWithTransfers.Type.PAYMENTSUBSCRIPTION) {
            // Subscription payments are always shown as a positive amount
            abs(amount)
        } else {
            // Every other type keeps the sign from the response, so a value of -50.0 stays -50.0.
            // For a subscription payment, abs turns -9.99 into 9.99.
            amount
        },
        transfers = transfers.map { it.toTransfer() },
        status = when (status) {
            // Constant names in the two enums differ only by underscores, for example INPROGRESS
            // becomes IN_PROGRESS and REFUNDFLUSHED becomes REFUND_FLUSHED.
            ResponseTransactionWithTransfers.Status.CREATED -> Transaction.Status.CREATED
            ResponseTransactionWithTransfers.Status.INPROGRESS -> Transaction.Status.IN_PROGRESS
            ResponseTransactionWithTransfers.Status.COMPLETED -> Transaction.Status.COMPLETED
            ResponseTransactionWithTransfers.Status.FAILED -> Transaction.Status.FAILED
            ResponseTransactionWithTransfers.Status.CANCELED -> Transaction.Status.CANCELED
            ResponseTransactionWithTransfers.Status.FLUSHED -> Transaction.Status.FLUSHED
            ResponseTransactionWithTransfers.Status.REFUNDED -> Transaction.Status.REFUNDED
            ResponseTransactionWithTransfers.Status.REFUNDFLUSHED -> Transaction.Status.REFUND_FLUSHED
            ResponseTransactionWithTransfers.Status.ONHOLD -> Transaction.Status.ON_HOLD
            ResponseTransactionWithTransfers.Status.REJECTED -> Transaction.Status.REJECTED
            ResponseTransactionWithTransfers.Status.CHARGEBACK -> Transaction.Status.CHARGEBACK
        },
        paymentSource = paymentSource,
        type = when (type) {
            // PAYMENTSUBSCRIPTION is also the type that triggers the abs on the amount above.
            ResponseTransactionWithTransfers.Type.PAYMENTSUBSCRIPTION -> Transaction.Type.PAYMENT_SUBSCRIPTION
            ResponseTransactionWithTransfers.Type.TOPUP -> Transaction.Type.TOPUP
            ResponseTransactionWithTransfers.Type.TOPUPSYSTEM -> Transaction.Type.TOPUP_SYSTEM
            ResponseTransactionWithTransfers.Type.WITHDRAWAL -> Transaction.Type.WITHDRAWAL
            ResponseTransactionWithTransfers.Type.WITHDRAWALSYSTEM -> Transaction.Type.WITHDRAWAL_SYSTEM
            ResponseTransactionWithTransfers.Type.CHARGEBACK -> Transaction.Type.CHARGEBACK
            ResponseTransactionWithTransfers.Type.REFUND -> Transaction.Type.REFUND
            ResponseTransactionWithTransfers.Type.OUTPUT -> Transaction.Type.OUTPUT
            ResponseTransactionWithTransfers.Type.OFFERCOMMISSION -> Transaction.Type.OFFER_COMMISSION
        },
        offerInfo = offerInfo?.let { offerInfo ->
            val order = offerInfo.title
            // If offerInfo has a null title, no OfferInfo is built, even when icons are present. A
            // missing offerInfo also gives null.
            if (order != null) {
                // The PNG icon is preferred, and the SVG is used only when iconPng is null, not
                // when it is blank.
                Transaction.OfferInfo(
                    title = order,
                    iconUrl = offerInfo.iconPng ?: offerInfo.iconSvg
                )
            } else {
                null
            }
        },
        hasReceipt = hasReceipt,
        error = errorDescription,
        orderLink = paymentOrderLink
    )
}

/**
 * Builds a Transfer from one response transfer. toTransaction calls it for each entry in
 * transfers.
 */
fun ResponseTransfer.toTransfer(): Transfer {
    return Transfer(
        id = id,
        type = when (type) {
            ResponseTransfer.Type.TOPUP -> Transfer.Type.TOPUP
            ResponseTransfer.Type.TOPUPSYSTEM -> Transfer.Type.TOPUP_SYSTEM
            ResponseTransfer.Type.WITHDRAWAL -> Transfer.Type.WITHDRAWAL
            ResponseTransfer.Type.WITHDRAWALSYSTEM -> Transfer.Type.WITHDRAWAL_SYSTEM
            ResponseTransfer.Type.CHARGEBACK -> Transfer.Type.CHARGEBACK
            ResponseTransfer.Type.REFUND -> Transfer.Type.REFUND
            ResponseTransfer.Type.OUTPUT -> Transfer.Type.OUTPUT
            // PAYOUTCOMMISSION and CHARGEBACKRESOLVED exist only among transfer types and have no
            // counterpart among the transaction types.
            ResponseTransfer.Type.PAYOUTCOMMISSION -> Transfer.Type.PAYOUT_COMMISSION
            ResponseTransfer.Type.CHARGEBACKRESOLVED -> Transfer.Type.CHARGEBACK_RESOLVED
            ResponseTransfer.Type.PAYMENTSUBSCRIPTION -> Transfer.Type.PAYMENT_SUBSCRIPTION
            ResponseTransfer.Type.OFFERCOMMISSION -> Transfer.Type.OFFER_COMMISSION
        },
        date = parseDate(createdAt),
        amount = amount,
        status = when (status) {
            ResponseTransfer.Status.CREATED -> Transfer.Status.CREATED
            ResponseTransfer.Status.INPROGRESS -> Transfer.Status.IN_PROGRESS
            ResponseTransfer.Status.COMPLETED -> Transfer.Status.COMPLETED
            ResponseTransfer.Status.FAILED -> Transfer.Status.FAILED
            ResponseTransfer.Status.REJECTED -> Transfer.Status.REJECTED
            ResponseTransfer.Status.ONHOLD -> Transfer.Status.ON_HOLD
            ResponseTransfer.Status.CANCELED -> Transfer.Status.CANCELED
            ResponseTransfer.Status.FLUSHED -> Transfer.Status.FLUSHED
            ResponseTransfer.Status.REFUNDED -> Transfer.Status.REFUNDED
            // REFUNDINPROGRESS is a transfer-only status, and transaction statuses have no such
            // case.
            ResponseTransfer.Status.REFUNDINPROGRESS -> Transfer.Status.REFUND_IN_PROGRESS
            ResponseTransfer.Status.REFUNDFLUSHED -> Transfer.Status.REFUND_FLUSHED
            ResponseTransfer.Status.CHARGEBACK -> Transfer.Status.CHARGEBACK
        },
        accountType = when (accountsType) {
            // FREERESPONDS maps to the singular FREE_RESPOND. Below, a blank comment is stored as
            // null, so empty text never reaches the entity.
            ResponseTransfer.AccountsType.DEPOSIT -> Transfer.AccountType.DEPOSIT
            ResponseTransfer.AccountsType.FREERESPONDS -> Transfer.AccountType.FREE_RESPOND
            ResponseTransfer.AccountsType.BONUS -> Transfer.AccountType.BONUS
        },
        comment = comment?.ifBlank { null }
    )
}
