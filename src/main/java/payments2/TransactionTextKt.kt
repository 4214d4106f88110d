package payments2

import android.content.Context

import mx.youfix.client.R

import ru.syneren.youfix.entity.payments.Transaction

/**
 * The when is used as an expression without else, so a new status constant stops compilation until
 * it gets a string here. IN_PROGRESS is shown as awaiting confirmation rather than in progress.
 */
fun Transaction.TransactionStatus.statusText(context: Context) = when (this) {
    Transaction.TransactionStatus.CREATED -> context.getString(R.string.transaction_status_created)
    Transaction.TransactionStatus.IN_PROGRESS -> context.getString(R.string.confirmation_awaiting)
    Transaction.TransactionStatus.COMPLETED -> context.getString(R.string.transaction_status_completed)
    Transaction.TransactionStatus.FAILED -> context.getString(R.string.transaction_status_failed)
    Transaction.TransactionStatus.CANCELED -> context.getString(R.string.transaction_status_canceled)
    Transaction.TransactionStatus.FLUSHED -> context.getString(R.string.transaction_status_flushed)
    Transaction.TransactionStatus.REFUNDED -> context.getString(R.string.transaction_status_refunded)
    Transaction.TransactionStatus.REFUND_FLUSHED -> context.getString(R.string.transaction_status_refund_flushed)
    Transaction.TransactionStatus.ON_HOLD -> context.getString(R.string.transaction_status_on_hold)
    Transaction.TransactionStatus.REJECTED -> context.getString(R.string.transaction_status_cancelled)
    Transaction.TransactionStatus.CHARGEBACK -> context.getString(R.string.transfer_status_chargeback)
}

/**
 * The when has no else branch, so every type must be listed. Several labels are shared with
 * Transfer.TransferType.typeText, and some come from the subscription and commission texts.
 */
fun Transaction.TransactionType.typeText(context: Context) = when (this) {
    Transaction.TransactionType.TOPUP -> context.getString(R.string.transfer_type_topup)
    Transaction.TransactionType.TOPUP_SYSTEM -> context.getString(R.string.transfer_type_topup_sytem)
    Transaction.TransactionType.WITHDRAWAL -> context.getString(R.string.transfer_type_withdrawal)
    Transaction.TransactionType.WITHDRAWAL_SYSTEM -> context.getString(R.string.transfer_type_withdrawal_system)
    Transaction.TransactionType.CHARGEBACK -> context.getString(R.string.transfer_type_chargeback)
    Transaction.TransactionType.REFUND -> context.getString(R.string.transfer_type_refund)
    Transaction.TransactionType.OUTPUT -> context.getString(R.string.transfer_type_output)
    Transaction.TransactionType.PAYMENT_SUBSCRIPTION -> context.getString(R.string.subscription_purchase_subscription)
    Transaction.TransactionType.OFFER_COMMISSION -> context.getString(R.string.commission_payment)
}

/**
 * Gives each account type once, in the order it first appears in transfers. An empty transfer list
 * gives an empty list. For example, account types A, B, A become A, B.
 */
fun Transaction.distinctTransfers() = transfers
    .distinctBy { transfer -> transfer.accountType }
    .map { it.accountType }
