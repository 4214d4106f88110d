package payments

import util.parseDate
import kotlin.math.abs
import ru.syneren.youfix.api.model.ResponseTransactionWithTransfers
import ru.syneren.youfix.api.model.ResponseTransfer
import ru.syneren.youfix.entity.payments.Transaction
import ru.syneren.youfix.entity.payments.Transfer

/**
 * Maps a server transaction, with its transfers, into the domain Transaction.
 */
fun ResponseTransactionWithTransfers.toTransaction(): Transaction {
    // createDate is taken from updatedAt, not a creation time, so it moves when the server updates
    // the record.
    return Transaction(
        id = id,
        createDate = updatedAt.parseDate(),
        amount = if (type == ResponseTransactionWithTransfers.Type.PAYMENTSUBSCRIPTION) {
            // Subscription payments are always shown as a positive amount
            abs(amount)
        } else {
            // Every other type keeps its server sign; for example a subscription of -500 shows as
            // 500, while a withdrawal of -500 stays -500.
            amount
        },
        transfers = transfers.map { it.toTransfer() },
        status = when (status) {
            // This when has no else, so a new server status stops compilation until it is mapped
            // here.
            ResponseTransactionWithTransfers.Status.CREATED -> Transaction.TransactionStatus.CREATED
            ResponseTransactionWithTransfers.Status.INPROGRESS -> Transaction.TransactionStatus.IN_PROGRESS
            ResponseTransactionWithTransfers.Status.COMPLETED -> Transaction.TransactionStatus.COMPLETED
            ResponseTransactionWithTransfers.Status.FAILED -> Transaction.TransactionStatus.FAILED
            ResponseTransactionWithTransfers.Status.CANCELED -> Transaction.TransactionStatus.CANCELED
            ResponseTransactionWithTransfers.Status.FLUSHED -> Transaction.TransactionStatus.FLUSHED
            ResponseTransactionWithTransfers.Status.REFUNDED -> Transaction.TransactionStatus.REFUNDED
            ResponseTransactionWithTransfers.Status.REFUNDFLUSHED -> Transaction.TransactionStatus.REFUND_FLUSHED
            ResponseTransactionWithTransfers.Status.ONHOLD -> Transaction.TransactionStatus.ON_HOLD
            ResponseTransactionWithTransfers.Status.REJECTED -> Transaction.TransactionStatus.REJECTED
            ResponseTransactionWithTransfers.Status.CHARGEBACK -> Transaction.TransactionStatus.CHARGEBACK
        },
        comment = paymentSource,
        type = when (type) {
            // Also exhaustive; a new server type must be added both here and in the subscription
            // check for amount above.
            ResponseTransactionWithTransfers.Type.PAYMENTSUBSCRIPTION -> Transaction.TransactionType.PAYMENT_SUBSCRIPTION
            ResponseTransactionWithTransfers.Type.TOPUP -> Transaction.TransactionType.TOPUP
            ResponseTransactionWithTransfers.Type.TOPUPSYSTEM -> Transaction.TransactionType.TOPUP_SYSTEM
            ResponseTransactionWithTransfers.Type.WITHDRAWAL -> Transaction.TransactionType.WITHDRAWAL
            ResponseTransactionWithTransfers.Type.WITHDRAWALSYSTEM -> Transaction.TransactionType.WITHDRAWAL_SYSTEM
            ResponseTransactionWithTransfers.Type.CHARGEBACK -> Transaction.TransactionType.CHARGEBACK
            ResponseTransactionWithTransfers.Type.REFUND -> Transaction.TransactionType.REFUND
            ResponseTransactionWithTransfers.Type.OUTPUT -> Transaction.TransactionType.OUTPUT
            ResponseTransactionWithTransfers.Type.OFFERCOMMISSION -> Transaction.TransactionType.OFFER_COMMISSION
        },
        offerInfo = offerInfo?.let { offerInfo ->
            val order = offerInfo.order
            // Offer info is kept only when it has an order; without one the whole block becomes
            // null even if avatars exist.
            if (order != null) {
                // The client avatar wins; the partner avatar is used only when the client one is
                // null.
                Transaction.OfferInfo(
                    order = order,
                    clientAvatarUrl = offerInfo.clientAvatarUrl ?: offerInfo.partnerAvatarUrl
                )
            } else {
                null
            }
        },
        hasReceipt = hasReceipt,
        errorText = errorDescription,
        paymentOrderLink = paymentOrderLink
    )
}

/**
 * Maps a single server transfer into the domain Transfer; every when below has no else, so new
 * server values must be mapped.
 */
fun ResponseTransfer.toTransfer(): Transfer {
    return Transfer(
        id = id,
        transferType = when (type) {
            // Transfer types differ from transaction types, adding PAYOUTCOMMISSION and
            // CHARGEBACKRESOLVED.
            ResponseTransfer.Type.TOPUP -> Transfer.TransferType.TOPUP
            ResponseTransfer.Type.TOPUPSYSTEM -> Transfer.TransferType.TOPUP_SYSTEM
            ResponseTransfer.Type.WITHDRAWAL -> Transfer.TransferType.WITHDRAWAL
            ResponseTransfer.Type.WITHDRAWALSYSTEM -> Transfer.TransferType.WITHDRAWAL_SYSTEM
            ResponseTransfer.Type.CHARGEBACK -> Transfer.TransferType.CHARGEBACK
            ResponseTransfer.Type.REFUND -> Transfer.TransferType.REFUND
            ResponseTransfer.Type.OUTPUT -> Transfer.TransferType.OUTPUT
            ResponseTransfer.Type.PAYOUTCOMMISSION -> Transfer.TransferType.PAYOUT_COMMISSION
            ResponseTransfer.Type.CHARGEBACKRESOLVED -> Transfer.TransferType.CHARGEBACK_RESOLVED
            ResponseTransfer.Type.PAYMENTSUBSCRIPTION -> Transfer.TransferType.PAYMENT_SUBSCRIPTION
            ResponseTransfer.Type.OFFERCOMMISSION -> Transfer.TransferType.OFFER_COMMISSION
        },
        createDate = createdAt.parseDate(),
        amount = amount,
        status = when (status) {
            // Includes REFUNDINPROGRESS, which the transaction status has no counterpart for.
            ResponseTransfer.Status.CREATED -> Transfer.TransferStatus.CREATED
            ResponseTransfer.Status.INPROGRESS -> Transfer.TransferStatus.IN_PROGRESS
            ResponseTransfer.Status.COMPLETED -> Transfer.TransferStatus.COMPLETED
            ResponseTransfer.Status.FAILED -> Transfer.TransferStatus.FAILED
            ResponseTransfer.Status.REJECTED -> Transfer.TransferStatus.REJECTED
            ResponseTransfer.Status.ONHOLD -> Transfer.TransferStatus.ON_HOLD
            ResponseTransfer.Status.CANCELED -> Transfer.TransferStatus.CANCELED
            ResponseTransfer.Status.FLUSHED -> Transfer.TransferStatus.FLUSHED
            ResponseTransfer.Status.REFUNDED -> Transfer.TransferStatus.REFUNDED
            ResponseTransfer.Status.REFUNDINPROGRESS -> Transfer.TransferStatus.REFUND_IN_PROGRESS
            ResponseTransfer.Status.REFUNDFLUSHED -> Transfer.TransferStatus.REFUND_FLUSHED
            ResponseTransfer.Status.CHARGEBACK -> Transfer.TransferStatus.CHARGEBACK
        },
        accountsType = when (accountsType) {
            // FREERESPONDS is mapped to FREE_RESPOND.
            ResponseTransfer.AccountsType.DEPOSIT -> Transfer.TransferAccountType.DEPOSIT
            ResponseTransfer.AccountsType.FREERESPONDS -> Transfer.TransferAccountType.FREE_RESPOND
            ResponseTransfer.AccountsType.BONUS -> Transfer.TransferAccountType.BONUS
        },
        comment = comment?.ifBlank { null }
    )
}
