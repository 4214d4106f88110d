/*
 * Decides which counterpart name a user may see on an offer, and when messaging or response
 * selection applies; contactInfoFor routes owners to clientContact and everyone else to
 * executorContact.
 */
package app.offer

import app.order.model.RespondStatus
import app.order.model.TaskStatus
import org.threeten.bp.ZonedDateTime as DateTime
import common.OwnOffer
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.offer.Offer

fun Offer.executorContact(executor: User): String? {
    val fullName = owner.fullName
    return respond?.let {
        // The name is returned only when this user owns the respond and it is ACCEPTED or
        // PRE_MATCH.
        it.takeIf { executor.isOwnerOf(it) }
            ?.takeIf { it.status == RespondStatus.ACCEPTED || it.status == RespondStatus.PRE_MATCH }
            ?.let {
                fullName
            }
    }
}

fun Offer.clientContact(client: User): String? {
    val fullName = executor?.fullName
    // Null unless the user owns the offer and a respond exists.
    return fullName.takeIf { client.isOwnerOf(this) }.takeIf { respond != null }
}

fun Offer.isMessagingAvailable(): Boolean {
    // No expiry date means messaging is unavailable.
    val warrantyExpiresAt = warrantyExpiresAt ?: return false
    return warrantyExpiresAt.isAfter(DateTime.now().minus(OwnOffer.period))
}

fun Offer.isSelectionForClient(offerRelativeUserRole: UserRole): Boolean {
    return offerRelativeUserRole == UserRole.CLIENT && status == TaskStatus.SELECTION && respondsCount > 0
}

fun Offer.contactInfoFor(user: User): OfferName? {
    return if (user.isOwnerOf(this)) {
        clientContact(user)?.let { OfferName(UserRole.CONTRACTOR, it) }
    } else {
        executorContact(user)?.let { OfferName(UserRole.CLIENT, it) }
    }
}
