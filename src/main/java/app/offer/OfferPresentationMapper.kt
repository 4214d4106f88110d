/*
 * Turns an Offer, together with its sync status or its warranty request status, into a
 * WarrantyState for display, with separate customer and executor paths. The four public functions
 * only delegate to private mappers. The customer path checks sync status first, then complaint
 * moderation status, then task status; a task in WARRANTY status falls through to the
 * request-status mapper. The executor path ignores sync status and looks at the respond status
 * instead. Statuses the code treats as unshowable throw IllegalStateException via error(), so
 * callers must filter them out before mapping.
 */
package app.offer

import app.order.model.RequestStatus
import app.order.model.RespondStatus
import app.order.model.TaskStatus
import ru.syneren.youfix.entity.offer.Offer

fun mapOffer(offer: Offer, syncStatus: SyncStatus): WarrantyState = mapSyncStatus(offer, syncStatus)

fun mapWarrantyStatus(warrantyStatus: RequestStatus): WarrantyState = mapWarrantyState(warrantyStatus)

fun mapExecutorOffer(offer: Offer) = mapExecutorOfferStatus(offer)

fun mapExecutorWarrantyStatus(warrantyStatus: RequestStatus) = mapExecutorWarrantyState(warrantyStatus)


/**
 * Only SYNCED looks at the offer itself; every other sync status yields a fixed state whatever the
 * offer contains. The when has no else, so adding a SyncStatus constant breaks compilation here
 * until it is handled.
 */
private fun mapSyncStatus(offer: Offer, syncStatus: SyncStatus): WarrantyState = when (syncStatus) {
    SyncStatus.SYNC_RUNNING -> WarrantyState.RejectedWarranty
    SyncStatus.SYNC_TIMEOUT_EXPIRES -> WarrantyState.CancelledWarranty
    SyncStatus.SYNC_FAILED -> WarrantyState.ValidWarranty
    SyncStatus.SYNCED -> mapSyncedOffer(offer)
}

private fun mapSyncedOffer(offer: Offer): WarrantyState {
    return when (offer.complaintStatus) {
            null -> mapOfferState(offer)
            // With a respond present, the task status decides. With no respond, ARCHIVED gives
            // WaitingWarranty and any other status gives ExtendedWarranty; for example, respond
            // null with status RUNNING yields ExtendedWarranty.
            OfferModerationStatus.ON_REVIEW -> {
                if (offer.respond != null) {
                    mapOfferState(offer)
                } else {
                    if (offer.status == TaskStatus.ARCHIVED) WarrantyState.WaitingWarranty else WarrantyState.ExtendedWarranty
                }
            }
            // Same shape as ON_REVIEW, but the non-archived fallback without a respond is
            // ApprovedWarranty.
            OfferModerationStatus.ON_REVISION -> {
                if (offer.respond != null) {
                    mapOfferState(offer)
                } else {
                    if (offer.status == TaskStatus.ARCHIVED) WarrantyState.WaitingWarranty else WarrantyState.ApprovedWarranty
                }
            }
            // Moderator deletion overrides both task status and respond.
            OfferModerationStatus.DELETED_BY_MODERATOR -> WarrantyState.CompletedWarranty
        }
}

/**
 * CANCELLED and COMPLETED throw here, so a WARRANTY-status offer whose warranty carries either
 * status also throws from mapOfferState.
 */
private fun mapWarrantyState(warrantyStatus: RequestStatus): WarrantyState {
    return when (warrantyStatus) {
        RequestStatus.CREATED, RequestStatus.RE_EXECUTED -> WarrantyState.ReturnedWarranty
        RequestStatus.ON_CLAIM_MODERATE -> WarrantyState.ConfirmedWarranty
        RequestStatus.FINISHING -> WarrantyState.ScheduledWarranty
        RequestStatus.REJECTED -> WarrantyState.ReportedWarranty
        RequestStatus.CANCELLED, RequestStatus.COMPLETED -> error("$warrantyStatus warrantyStatus should not be showed")
    }
}


/**
 * ON_REVIEW and ON_REVISION share one branch. A missing respond makes respondStatus null, which
 * matches neither listed status, so the offer falls through to mapExecutorOfferState.
 */
private fun mapExecutorOfferStatus(offer: Offer): WarrantyState = when (offer.complaintStatus) {
        null -> mapExecutorOfferState(offer)
        OfferModerationStatus.ON_REVIEW, OfferModerationStatus.ON_REVISION -> {
            val respondStatus = offer.respond?.status
            if (respondStatus == RespondStatus.EXPECTED || respondStatus == RespondStatus.PRE_MATCH) {
                WarrantyState.ExpiredWarranty
            } else {
                mapExecutorOfferState(offer)
            }
        }
        // If the respond is missing or not ACCEPTED, this branch uses the customer mapper
        // mapOfferState rather than the executor one.
        OfferModerationStatus.DELETED_BY_MODERATOR -> {
            if (offer.respond?.status == RespondStatus.ACCEPTED) {
                WarrantyState.ReviewedWarranty
            } else {
                mapOfferState(offer)
            }
        }
    }

/**
 * Unlike the customer mapping, FINISHING and REJECTED collapse into one executor state.
 */
private fun mapExecutorWarrantyState(warrantyStatus: RequestStatus): WarrantyState {
    return when (warrantyStatus) {
        RequestStatus.CREATED, RequestStatus.RE_EXECUTED -> WarrantyState.RequestedWarranty
        RequestStatus.ON_CLAIM_MODERATE -> WarrantyState.RenewedWarranty
        RequestStatus.FINISHING, RequestStatus.REJECTED -> WarrantyState.ShippedWarranty
        RequestStatus.CANCELLED, RequestStatus.COMPLETED -> error("$warrantyStatus warrantyStatus should not be showed")
    }
}

private fun mapOfferState(offer: Offer): WarrantyState {
    return when (offer.status) {
        TaskStatus.CREATED -> WarrantyState.DraftWarranty
        TaskStatus.SELECTION,
        TaskStatus.APPROVED -> {
            // A respondsCount of 0 gives NoneWarranty, and a count of 3 gives SuspendedWarranty.
            if (offer.respondsCount > 0) WarrantyState.SuspendedWarranty else WarrantyState.NoneWarranty
        }
        TaskStatus.NOT_APPROVED -> WarrantyState.PendingWarranty
        TaskStatus.RUNNING -> WarrantyState.PausedWarranty
        TaskStatus.FINISHING -> WarrantyState.ArchivedWarranty
        // Only COMPLETED passes offer data on, namely warrantyExpiresAt.
        TaskStatus.COMPLETED -> WarrantyState.ExpirationWarranty(offer.warrantyExpiresAt)
        TaskStatus.ARCHIVED -> WarrantyState.DisputedWarranty
        TaskStatus.FAILED -> WarrantyState.ClaimedWarranty
        TaskStatus.WARRANTY -> {
            // requireNotNull throws IllegalArgumentException when the warranty or its status is
            // null.
            val warrantyState = mapWarrantyState(requireNotNull(offer.warranty?.status))
            warrantyState
        }
    }
}

private fun mapExecutorOfferState(offer: Offer): WarrantyState {
    return when (offer.status) {
        // These three task statuses always throw on the executor path.
        TaskStatus.CREATED, TaskStatus.APPROVED, TaskStatus.NOT_APPROVED -> {
            error("Can't show offer for executor while offer is in ${offer.status} status")
        }

        TaskStatus.SELECTION -> {
            val respondStatus = offer.respond?.status
            // A null respond, or any respond status other than EXPECTED or PRE_MATCH, throws.
            when (respondStatus) {
                RespondStatus.EXPECTED -> WarrantyState.ProcessingWarranty
                RespondStatus.PRE_MATCH -> WarrantyState.ClosedWarranty
                else -> {
                    error("Can't show offer for executor while respond is in $respondStatus status")
                }
            }
        }
        TaskStatus.RUNNING -> WarrantyState.ChangedWarranty
        TaskStatus.FINISHING -> WarrantyState.ReceivedWarranty
        TaskStatus.COMPLETED -> WarrantyState.ExpirationWarranty(offer.warrantyExpiresAt)
        TaskStatus.ARCHIVED -> WarrantyState.InactiveWarranty
        TaskStatus.FAILED -> WarrantyState.ResolvedWarranty
        TaskStatus.WARRANTY -> {
            mapExecutorWarrantyState(requireNotNull(offer.warranty?.status))
        }
    }
}
