/*
 * Filters an offer's labels for display. filterLabels maps each label in a Common state through
 * toFilteredLabel, which picks between two rules. One rule blanks the amount label when no
 * prematches remain. The other drops or swaps labels by the user's role relative to the offer and
 * by the offer's status.
 */
package app.offer.card

import app.offer.category.OfferAmountState
import app.offer.category.OfferCategoryLabel
import app.offer.category.RemoteLabel
import app.offer.category.StaticHolder
import app.offer.category.TaskRoleLabel
import app.order.model.TaskStatus
import app.order.model.TaskStatus.COMPLETED
import app.order.model.TaskStatus.FINISHING
import app.order.model.TaskStatus.RUNNING
import app.order.model.TaskStatus.WARRANTY
import ru.syneren.youfix.entity.enums.UserRole.CLIENT
import ru.syneren.youfix.entity.enums.UserRole.CONTRACTOR
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.model.getOfferRelativeRoleOrNull

internal fun StaticHolder.toFilteredLabel(
    isAuthenticated: Boolean,
    offerStatus: TaskStatus,
    user: User?,
    remainingPrematchesCount: Int,
    offerOwnerId: Int,
    respondOwnerId: Int?
): StaticHolder? = when (isAuthenticated) {
    // Authenticated callers only get the prematch rule, and the role rule is never consulted for
    // them.
    true -> resolveRunningState(offerStatus, remainingPrematchesCount)
    false -> resolveRoleState(offerStatus, user, offerOwnerId, respondOwnerId)
}

internal fun StaticHolder.resolveRunningState(
    offerStatus: TaskStatus,
    remainingPrematchesCount: Int
): StaticHolder = when {
    // Example: RUNNING with 0 remaining yields Unspecified, while RUNNING with 1 keeps the
    // original label; other statuses always keep it.
    offerStatus == RUNNING && remainingPrematchesCount == 0 -> OfferAmountState.Unspecified
    offerStatus == FINISHING && remainingPrematchesCount == 0 -> OfferAmountState.Unspecified
    else -> this
}

// a user without a role relative to the offer gets no label
internal fun StaticHolder.resolveRoleState(
    offerStatus: TaskStatus,
    user: User?,
    offerOwnerId: Int,
    respondOwnerId: Int?
): StaticHolder? = user?.getOfferRelativeRoleOrNull(offerOwnerId, respondOwnerId)?.let {
    val hasStaticLabel = this is TaskRoleLabel.ClientOwnTaskLabel
    // Any RemoteLabel counts as common, and so does the client-own-task label.
    val hasCommonLabels = hasStaticLabel || this is RemoteLabel

    when {
        // Cases are checked in order, so the first match decides; for example, a client on a
        // COMPLETED offer loses both the own-task label and every RemoteLabel.
        it == CLIENT && offerStatus == WARRANTY && hasStaticLabel -> null
        it == CLIENT && offerStatus == COMPLETED && hasCommonLabels -> null
        // A contractor's executor label becomes the finishing label while FINISHING, and is
        // removed once COMPLETED.
        it == CONTRACTOR && offerStatus == FINISHING && this is TaskRoleLabel.ExecutorLabel -> OfferCategoryLabel.FinishingLabel
        it == CONTRACTOR && offerStatus == COMPLETED && this is TaskRoleLabel.ExecutorLabel -> null
        else -> this
    }
}

/**
 * Dropped labels are removed by mapNotNull. The result is rebuilt as a set, so two labels that map
 * to the same value, such as both becoming Unspecified, collapse into one. Sync states pass
 * through unchanged.
 */
internal fun OfferLabelsState.filterLabels(
    isAuthenticated: Boolean,
    offerStatus: TaskStatus,
    user: User?,
    remainingPrematchesCount: Int,
    offerOwnerId: Int,
    respondOwnerId: Int?
): OfferLabelsState = when (this) {
    is OfferLabelsState.Common -> copy(offerLabels = offerLabels.mapNotNull {
        it.toFilteredLabel(
            isAuthenticated,
            offerStatus,
            user,
            remainingPrematchesCount,
            offerOwnerId,
            respondOwnerId
        )
    }.toSet())

    else -> this
}
