/*
 * Turns transaction statuses and types into localized labels through Context.getString, and lists
 * the distinct account types among a transaction's transfers. Both whens are used as expressions
 * without else, so a new enum constant stops compilation until it gets a label.
 */
package payments2

import android.content.Context

import mx.youfix.client.R

import ru.syneren.youfix.entity.payments.Transaction

/**
 * Most statuses use transaction_status_* strings, but IN_PROGRESS shows the confirmation-awaiting
 * text and CHARGEBACK uses the transfer status label.
 */
fun Transaction.Status.statusText(context: Context) = when (this) {
    Transaction.Status.CREATED -> context.getString(R.string.transaction_status_created)
    Transaction.Status.IN_PROGRESS -> context.getString(R.string.confirmation_awaiting)
    Transaction.Status.COMPLETED -> context.getString(R.string.transaction_status_completed)
    Transaction.Status.FAILED -> context.getString(R.string.transaction_status_failed)
    Transaction.Status.CANCELED -> context.getString(R.string.transaction_status_canceled)
    Transaction.Status.FLUSHED -> context.getString(R.string.transaction_status_flushed)
    Transaction.Status.REFUNDED -> context.getString(R.string.transaction_status_refunded)
    Transaction.Status.REFUND_FLUSHED -> context.getString(R.string.transaction_status_refund_flushed)
    Transaction.Status.ON_HOLD -> context.getString(R.string.transaction_status_on_hold)
    Transaction.Status.REJECTED -> context.getString(R.string.transaction_status_cancelled)
    Transaction.Status.CHARGEBACK -> context.getString(R.string.transfer_status_chargeback)
}

/**
 * The when has no else branch, so every type must be listed. Several labels are shared with
 * Transfer.Type.typeText, and some come from the subscription and commission texts.
 */
fun Transaction.Type.typeText(context: Context) = when (this) {
    Transaction.Type.TOPUP -> context.getString(R.string.transfer_type_topup)
    Transaction.Type.TOPUP_SYSTEM -> context.getString(R.string.transfer_type_topup_sytem)
    Transaction.Type.WITHDRAWAL -> context.getString(R.string.transfer_type_withdrawal)
    Transaction.Type.WITHDRAWAL_SYSTEM -> context.getString(R.string.transfer_type_withdrawal_system)
    Transaction.Type.CHARGEBACK -> context.getString(R.string.transfer_type_chargeback)
    Transaction.Type.REFUND -> context.getString(R.string.transfer_type_refund)
    Transaction.Type.OUTPUT -> context.getString(R.string.transfer_type_output)
    Transaction.Type.PAYMENT_SUBSCRIPTION -> context.getString(R.string.subscription_purchase_subscription)
    Transaction.Type.OFFER_COMMISSION -> context.getString(R.string.commission_payment)
}

/**
 * distinctBy keeps the first transfer for each accountType in list order, then maps it to that
 * type. Transfers typed A, B, A give [A, B], and a transaction with no transfers gives an empty
 * list.
 */
fun Transaction.distinctTransfers() = transfers
    .distinctBy { transfer -> transfer.accountType }
    .map { it.accountType }
