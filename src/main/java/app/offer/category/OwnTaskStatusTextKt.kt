/*
 * Maps each WarrantyState to the status string shown for an own task. Every state but one resolves
 * to a fixed string resource. ExpirationWarranty alone puts its expiration date into the text, and
 * only when that date is present. The formatter argument is used by that branch only, so callers
 * pass it even when the state needs no date.
 */
package app.offer.category

import android.content.Context
import org.threeten.bp.format.DateTimeFormatter as DateFormatter
import app.offer.WarrantyState
import mx.youfix.client.R

/**
 * The when has no else branch, so adding a WarrantyState subtype stops compilation until it gets a
 * branch. The caller's formatter decides how the date is written.
 */
internal fun WarrantyState.statusText(context: Context, warrantyExpirationDateFormatter: DateFormatter): String = when (this) {
    // Each fixed branch is a single getString lookup with no format arguments.
    WarrantyState.RejectedWarranty -> context.getString(R.string.own_tasks_client_sync_running_status)
    WarrantyState.ValidWarranty -> context.getString(R.string.own_tasks_client_sync_failed_status)
    WarrantyState.CancelledWarranty -> context.getString(R.string.own_tasks_client_sync_timeout_expired_status)
    WarrantyState.DraftWarranty -> context.getString(R.string.own_tasks_client_created_status)
    WarrantyState.NoneWarranty -> context.getString(R.string.own_tasks_client_approved_status)
    WarrantyState.PendingWarranty -> context.getString(R.string.own_tasks_client_not_approved_status)
    WarrantyState.SuspendedWarranty -> context.getString(R.string.own_tasks_client_selection_status)
    WarrantyState.ArchivedWarranty -> context.getString(R.string.own_tasks_client_finishing_status)
    WarrantyState.PausedWarranty -> context.getString(R.string.own_tasks_client_running_status)
    WarrantyState.ClaimedWarranty -> context.getString(R.string.own_tasks_client_failed_status)
    WarrantyState.DisputedWarranty -> context.getString(R.string.own_tasks_client_archived_status)
    WarrantyState.ProcessingWarranty -> context.getString(R.string.own_tasks_executor_created_respond_status)
    WarrantyState.ClosedWarranty -> context.getString(R.string.own_tasks_executor_prematch_status)
    WarrantyState.ChangedWarranty -> context.getString(R.string.own_tasks_executor_running_status)
    WarrantyState.ReceivedWarranty -> context.getString(R.string.own_tasks_executor_finishing_status)
    WarrantyState.ResolvedWarranty -> context.getString(R.string.own_tasks_executor_failed_status)
    WarrantyState.InactiveWarranty -> context.getString(R.string.own_tasks_executor_archived_status)
    is WarrantyState.ExpirationWarranty -> {
        // The local copy gives the null check a stable value to smart-cast, so format always
        // receives a non-null date.
        val date = warrantyExpirationDate
        if (date != null) {
            // The formatter's output string fills the placeholder in the warranty-date resource.
            context.getString(R.string.own_tasks_warranty_date_status, warrantyExpirationDateFormatter.format(date))
        } else {
            // Without a date the text falls back to the plain completed status, the same string
            // that WaitingWarranty uses.
            context.getString(R.string.own_tasks_completed_status)
        }
    }
    WarrantyState.ReturnedWarranty -> context.getString(R.string.own_tasks_client_warranty_created_status)
    WarrantyState.ScheduledWarranty -> context.getString(R.string.own_tasks_client_warranty_finishing_status)
    WarrantyState.ConfirmedWarranty -> context.getString(R.string.own_tasks_client_warranty_on_mooderation_status)
    WarrantyState.ReportedWarranty -> context.getString(R.string.own_tasks_client_warranty_rejected_status)
    WarrantyState.RequestedWarranty -> context.getString(R.string.own_tasks_executor_warranty_created_status)
    WarrantyState.ShippedWarranty -> context.getString(R.string.own_tasks_executor_warranty_finishing_status)
    WarrantyState.RenewedWarranty -> context.getString(R.string.own_tasks_executor_warranty_on_moderation_status)
    WarrantyState.ExtendedWarranty -> context.getString(R.string.own_tasks_client_complaint_on_review_status)
    WarrantyState.ApprovedWarranty -> context.getString(R.string.own_tasks_client_complaint_on_revision_status)
    WarrantyState.CompletedWarranty -> context.getString(R.string.own_tasks_client_complaint_deleted_status)
    WarrantyState.ReviewedWarranty -> context.getString(R.string.own_tasks_executor_complaint_deleted_status)
    WarrantyState.ExpiredWarranty -> context.getString(R.string.own_tasks_executor_complaint_on_review_status)
    // Shares the completed-status string with an ExpirationWarranty that has no date, so these two
    // cases look the same to the user.
    WarrantyState.WaitingWarranty -> context.getString(R.string.own_tasks_completed_status)
}
