package payments2

import android.content.Context

import mx.youfix.client.R

import ru.syneren.youfix.entity.payments.Transfer

/**
 * Each status maps to its own string. Because the when is an expression with no else, a new enum
 * constant fails compilation until it gets a label here.
 */
fun Transfer.TransferStatus.statusText(context: Context) = when (this) {
    Transfer.TransferStatus.CREATED -> context.getString(R.string.transfer_status_created)
    Transfer.TransferStatus.IN_PROGRESS -> context.getString(R.string.transfer_status_in_progress)
    Transfer.TransferStatus.COMPLETED -> context.getString(R.string.transfer_status_completed)
    Transfer.TransferStatus.FAILED -> context.getString(R.string.transfer_status_failed)
    Transfer.TransferStatus.REJECTED -> context.getString(R.string.transfer_status_rejected)
    Transfer.TransferStatus.ON_HOLD -> context.getString(R.string.transfer_status_on_hold)
    Transfer.TransferStatus.CANCELED -> context.getString(R.string.transfer_status_canceled)
    Transfer.TransferStatus.FLUSHED -> context.getString(R.string.transfer_status_flushed)
    Transfer.TransferStatus.REFUNDED -> context.getString(R.string.transfer_status_refunded)
    Transfer.TransferStatus.REFUND_IN_PROGRESS -> context.getString(R.string.transfer_status_refund_in_progress)
    Transfer.TransferStatus.REFUND_FLUSHED -> context.getString(R.string.transfer_status_refund_flushed)
    Transfer.TransferStatus.CHARGEBACK -> context.getString(R.string.transfer_status_chargeback)
}

/**
 * It covers the same types as Transaction.TransactionType plus PAYOUT_COMMISSION and
 * CHARGEBACK_RESOLVED. Shared types use the same strings, so a transaction and its transfers read
 * alike.
 */
fun Transfer.TransferType.typeText(context: Context) = when (this) {
    Transfer.TransferType.TOPUP -> context.getString(R.string.transfer_type_topup)
    Transfer.TransferType.TOPUP_SYSTEM -> context.getString(R.string.transfer_type_topup_sytem)
    Transfer.TransferType.WITHDRAWAL -> context.getString(R.string.transfer_type_withdrawal)
    Transfer.TransferType.WITHDRAWAL_SYSTEM -> context.getString(R.string.transfer_type_withdrawal_system)
    Transfer.TransferType.CHARGEBACK -> context.getString(R.string.transfer_type_chargeback)
    Transfer.TransferType.REFUND -> context.getString(R.string.transfer_type_refund)
    Transfer.TransferType.OUTPUT -> context.getString(R.string.transfer_type_output)
    // PAYOUT_COMMISSION is labeled with the system payout string, not a commission string.
    Transfer.TransferType.PAYOUT_COMMISSION -> context.getString(R.string.transfer_type_system_payout)
    Transfer.TransferType.CHARGEBACK_RESOLVED -> context.getString(R.string.transfer_type_chargeback_resolved)
    Transfer.TransferType.PAYMENT_SUBSCRIPTION -> context.getString(R.string.subscription_purchase_subscription)
    Transfer.TransferType.OFFER_COMMISSION -> context.getString(R.string.commission_payment)
}
