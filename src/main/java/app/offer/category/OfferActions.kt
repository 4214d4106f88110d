/*
 * Derives the badge labels shown for an offer from the viewer's role toward it, the respond
 * status, the moderation status, the task status and the response counts. getAvailableActions
 * builds the full set for one offer and getDisplayState builds the two slots of a list item. Both
 * fill the first slot from respondStatusAction and fall back to respondLimitState, so at most one
 * of those two labels appears. The full set also gets remote, payment-awaiting and a category
 * label from resolveAction, where moderation labels win over status labels. The restrict*
 * extensions run on an already built label and may replace or drop it.
 */
package app.offer.category

import app.offer.OfferModerationStatus
import app.offer.OfferSearchResult
import app.order.model.RespondStatus
import app.order.model.TaskStatus
import app.order.model.isActive
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.model.getOfferRelativeRoleOrNull
import ru.syneren.youfix.entity.offer.Offer

/**
 * Label for an offer deleted by a moderator: only the client sees NotApprovedLabel, while a
 * contractor or a viewer with no role gets nothing.
 */
private fun roleAction(userRole: UserRole?): OfferCategoryLabel? = when (userRole) {
    UserRole.CONTRACTOR,
    null -> null
    UserRole.CLIENT -> OfferCategoryLabel.NotApprovedLabel
}

/**
 * For an active offer on review or on revision, a contractor with an EXPECTED or PRE_MATCH respond
 * sees OnModerationLabel. A client sees OnModerationLabel on review or NotApprovedLabel on
 * revision, but only while no executor is set. The inner null branches just end the when and reach
 * the final return null, which lets resolveAction fall back to statusAction.
 */
private fun offerRoleAction(userRole: UserRole?, offer: Offer): OfferCategoryLabel? {
    if (offer.status.isActive) {
        when (offer.complaintStatus) {
            OfferModerationStatus.ON_REVIEW -> {
                when (userRole) {
                    UserRole.CONTRACTOR -> {
                        when (offer.respond?.status) {
                            RespondStatus.EXPECTED,
                            RespondStatus.PRE_MATCH -> return OfferCategoryLabel.OnModerationLabel
                            else -> null
                        }
                    }
                    UserRole.CLIENT -> {
                        if (offer.executor == null) {
                            return OfferCategoryLabel.OnModerationLabel
                        }
                    }
                    null -> null
                }
            }
            OfferModerationStatus.DELETED_BY_MODERATOR -> {
                return roleAction(userRole)
            }
            OfferModerationStatus.ON_REVISION -> {
                when (userRole) {
                    UserRole.CONTRACTOR -> {
                        when (offer.respond?.status) {
                            RespondStatus.EXPECTED,
                            RespondStatus.PRE_MATCH -> return OfferCategoryLabel.OnModerationLabel
                            else -> null
                        }
                    }
                    UserRole.CLIENT -> {
                        if (offer.executor == null) {
                            return OfferCategoryLabel.NotApprovedLabel
                        }
                    }
                    null -> null
                }
            }
            else -> Unit
        }
    } else when {
        // An inactive offer gets a label here only after moderator deletion.
        offer.complaintStatus === OfferModerationStatus.DELETED_BY_MODERATOR -> {
            return roleAction(userRole)
        }
    }

    return null
}

/**
 * Branch order matters: zero or negative remaining prematches beats a started status, which beats
 * the threshold check. Example: 2 remaining, SELECTION, threshold 10 and 12 responds give
 * LargeAmount(10), while 9 responds or a null threshold give null.
 */
private fun respondLimitState(
    remainingPrematchesCount: Int,
    respondsCount: Int,
    threshold: Int?,
    offerStatus: TaskStatus?
) = when {
    remainingPrematchesCount <= 0 -> OfferAmountState.Unknown
    offerStatus != null && offerStatus.isStarted -> OfferAmountState.Unspecified
    threshold == null || respondsCount < threshold -> null
    else -> OfferAmountState.LargeAmount(threshold)
}

/**
 * A client always gets ClientOwnTaskLabel from respondStatusAction, so the respond-limit state
 * never enters a client's set, and the set collapses duplicate labels.
 */
fun Offer.getAvailableActions(user: User?, respondsLargeAmount: Int?): Set<StaticHolder> {
    val userRole = user?.getOfferRelativeRoleOrNull(this)
    val respond = respond
    return buildSet<StaticHolder> {
        (respondStatusAction(userRole, respond?.status)
            ?: respondLimitState(remainingPrematchesCount, respondsCount, respondsLargeAmount, status))?.let {
            add(it)
        }
        if (isRemote) {
            add(RemoteLabel)
        }
        if (userRole == UserRole.CLIENT) {
            when {
                // isPaid == false skips a null isPaid, so only a known-unpaid approved offer shows
                // the payment label.
                isPaid == false && status == TaskStatus.APPROVED -> add(PaymentAwaitingLabel)
            }
        }
        resolveAction(this@getAvailableActions, userRole)?.let {
            add(it)
        }
    }
}

/**
 * Uses the same first-slot rule as getAvailableActions, but a list item gets no payment or
 * category label.
 */
fun OfferSearchResult.getDisplayState(user: User?, respondsLargeAmount: Int?): OfferListItemLabels {
    val userRole = user?.getOfferRelativeRoleOrNull(this)
    val respond = respond
    val label = respondStatusAction(userRole, respond?.status) ?: respondLimitState(remainingPrematchesCount, respondsCount, respondsLargeAmount, status)
    return OfferListItemLabels(label, if (isRemote) RemoteLabel else null)
}

/**
 * Any status past these four counts as started, COMPLETED and ARCHIVED included, so
 * respondLimitState reports Unspecified for them while prematches remain.
 */
private val TaskStatus.isStarted: Boolean get() {
    return when(this) {
        TaskStatus.CREATED,
        TaskStatus.NOT_APPROVED,
        TaskStatus.APPROVED,
        TaskStatus.SELECTION -> false
        else -> true
    }
}

private fun statusAction(offerStatus: TaskStatus, userRole: UserRole?): OfferCategoryLabel? = when (offerStatus) {
    TaskStatus.RUNNING -> when (userRole) {
        UserRole.CLIENT -> OfferCategoryLabel.InProgressLabel
        else -> null
    }
    TaskStatus.FINISHING -> when (userRole) {
        UserRole.CONTRACTOR -> OfferCategoryLabel.FinishingLabel
        else -> null
    }
    TaskStatus.CREATED -> when (userRole) {
        UserRole.CLIENT -> OfferCategoryLabel.OnModerationLabel
        else -> null
    }
    TaskStatus.NOT_APPROVED -> when (userRole) {
        UserRole.CLIENT -> OfferCategoryLabel.NotApprovedLabel
        else -> null
    }
    TaskStatus.COMPLETED -> OfferCategoryLabel.CompletedLabel // show label against any role
    TaskStatus.ARCHIVED -> OfferCategoryLabel.ArchivedLabel // show label against any role
    else -> null
}

/**
 * A contractor with a pending respond (EXPECTED or PRE_MATCH) gets RespondMadeLabel and one with
 * an ACCEPTED respond gets ExecutorLabel. Any other or missing respond gives no label.
 */
private fun respondStatusAction(userRole: UserRole?, respondStatus: RespondStatus?): TaskRoleLabel? {
    return when (userRole) {
        UserRole.CLIENT -> TaskRoleLabel.ClientOwnTaskLabel
        UserRole.CONTRACTOR -> when (respondStatus) {
            RespondStatus.EXPECTED,
            RespondStatus.PRE_MATCH -> TaskRoleLabel.RespondMadeLabel
            RespondStatus.ACCEPTED -> TaskRoleLabel.ExecutorLabel
            else -> null
        }
        else -> null
    }
}

private fun resolveAction(offer: Offer, userRole: UserRole?): OfferCategoryLabel? {
    return offerRoleAction(userRole, offer) ?: statusAction(offer.status, userRole)
}

/**
 * When isAuthenticated is true the label goes through the prematch check, otherwise through the
 * role check. A null result drops the label.
 */
fun StaticHolder.restrictForAccess(isAuthenticated: Boolean, offerStatus: TaskStatus, user: User?, remainingPrematchesCount: Int, offerOwnerId: Int, respondOwnerId: Int?): StaticHolder? {
    return when (isAuthenticated) {
        true -> this.restrictRunningOffer(offerStatus, remainingPrematchesCount)
        false -> this.restrictForRole(offerStatus, user, offerOwnerId, respondOwnerId)
    }
}

fun StaticHolder.restrictRunningOffer(offerStatus: TaskStatus, remainingPrematchesCount: Int): StaticHolder {
    return when (offerStatus) {
        TaskStatus.RUNNING,
        TaskStatus.FINISHING -> when (remainingPrematchesCount) {
            0 -> OfferAmountState.Unspecified
            else -> this
        }
        else -> this
    }
}

fun StaticHolder.restrictForRole(offerStatus: TaskStatus, user: User?, offerOwnerId: Int, respondOwnerId: Int?): StaticHolder? {
    // The role comes from the owner and respond-owner ids, and no role drops the label. On
    // COMPLETED a client loses the own-task and remote labels, and on WARRANTY only the own-task
    // label. A contractor's ExecutorLabel becomes FinishingLabel while FINISHING and is dropped
    // once COMPLETED.
    return when (user?.getOfferRelativeRoleOrNull(offerOwnerId, respondOwnerId)) {
        UserRole.CLIENT -> when (offerStatus) {
            TaskStatus.COMPLETED -> when {
                this is TaskRoleLabel.ClientOwnTaskLabel || this is RemoteLabel -> null
                else -> this
            }
            TaskStatus.WARRANTY -> when {
                this is TaskRoleLabel.ClientOwnTaskLabel -> null
                else -> this
            }
            else -> this
        }
        UserRole.CONTRACTOR -> when (offerStatus) {
            TaskStatus.FINISHING -> when {
                this is TaskRoleLabel.ExecutorLabel -> OfferCategoryLabel.FinishingLabel
                else -> this
            }
            TaskStatus.COMPLETED -> when {
                this is TaskRoleLabel.ExecutorLabel -> null
                else -> this
            }
            else -> this
        }
        null -> null
    }
}

fun OfferListItemLabels.restrictState(isAuthenticated: Boolean, offerStatus: TaskStatus, user: User?, remainingPrematchesCount: Int, offerOwnerId: Int, respondOwnerId: Int?): OfferListItemLabels {
    // Both slots get the same restriction: an empty slot stays empty and a filled one may become
    // empty.
    return copy(
        firstLabel = this.firstLabel?.restrictForAccess(isAuthenticated, offerStatus, user, remainingPrematchesCount, offerOwnerId, respondOwnerId),
        secondLabel = this.secondLabel?.restrictForAccess(isAuthenticated, offerStatus, user, remainingPrematchesCount, offerOwnerId, respondOwnerId)
    )
}
