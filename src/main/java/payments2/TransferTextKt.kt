/*
 * Turns transfer statuses and types into localized labels through Context.getString, as the
 * counterpart of the transaction helpers. Both whens list every constant without else, so adding
 * one to Transfer.Status or Transfer.Type stops compilation until a string is chosen.
 */
package payments2

import android.content.Context

import mx.youfix.client.R

import ru.syneren.youfix.entity.payments.Transfer

/**
 * Each status has its own transfer_status_* string. REFUND_IN_PROGRESS appears only here, because
 * the transaction mapping lists no such status. The CHARGEBACK string here is also shown for
 * transaction chargebacks.
 */
fun Transfer.Status.statusText(context: Context) = when (this) {
    Transfer.Status.CREATED -> context.getString(R.string.transfer_status_created)
    Transfer.Status.IN_PROGRESS -> context.getString(R.string.transfer_status_in_progress)
    Transfer.Status.COMPLETED -> context.getString(R.string.transfer_status_completed)
    Transfer.Status.FAILED -> context.getString(R.string.transfer_status_failed)
    Transfer.Status.REJECTED -> context.getString(R.string.transfer_status_rejected)
    Transfer.Status.ON_HOLD -> context.getString(R.string.transfer_status_on_hold)
    Transfer.Status.CANCELED -> context.getString(R.string.transfer_status_canceled)
    Transfer.Status.FLUSHED -> context.getString(R.string.transfer_status_flushed)
    Transfer.Status.REFUNDED -> context.getString(R.string.transfer_status_refunded)
    Transfer.Status.REFUND_IN_PROGRESS -> context.getString(R.string.transfer_status_refund_in_progress)
    Transfer.Status.REFUND_FLUSHED -> context.getString(R.string.transfer_status_refund_flushed)
    Transfer.Status.CHARGEBACK -> context.getString(R.string.transfer_status_chargeback)
}

/**
 * It covers the same types as Transaction.Type plus PAYOUT_COMMISSION and
 * CHARGEBACK_RESOLVED. Shared types use the same strings, so a transaction and its transfers read
 * alike.
 */
fun Transfer.Type.typeText(context: Context) = when (this) {
    Transfer.Type.TOPUP -> context.getString(R.string.transfer_type_topup)
    Transfer.Type.TOPUP_SYSTEM -> context.getString(R.string.transfer_type_topup_sytem)
    Transfer.Type.WITHDRAWAL -> context.getString(R.string.transfer_type_withdrawal)
    Transfer.Type.WITHDRAWAL_SYSTEM -> context.getString(R.string.transfer_type_withdrawal_system)
    Transfer.Type.CHARGEBACK -> context.getString(R.string.transfer_type_chargeback)
    Transfer.Type.REFUND -> context.getString(R.string.transfer_type_refund)
    Transfer.Type.OUTPUT -> context.getString(R.string.transfer_type_output)
    // Payout commission gets the system-payout label, not the commission_payment text that
    // OFFER_COMMISSION shows.
    Transfer.Type.PAYOUT_COMMISSION -> context.getString(R.string.transfer_type_system_payout)
    Transfer.Type.CHARGEBACK_RESOLVED -> context.getString(R.string.transfer_type_chargeback_resolved)
    Transfer.Type.PAYMENT_SUBSCRIPTION -> context.getString(R.string.subscription_purchase_subscription)
    Transfer.Type.OFFER_COMMISSION -> context.getString(R.string.commission_payment)
}
