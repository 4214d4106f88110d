/*
 * Builds an OffersListItem from an OfferSearchResult and the current user. Most fields are copied
 * straight across, while the location, the call callback, the labels and the respond owner id are
 * derived. A null user disables calling, and respondsLargeAmount only affects the labels.
 */
package offersearch2

import app.offer.OfferSearchResult
import app.offer.category.getDisplayState
import app.order.model.RespondStatus
import ru.syneren.youfix.entity.model.User

object OffersListItemFactory {
fun create(m: OfferSearchResult, user: User?, respondsLargeAmount: Int?, onCallClick: ((String) -> Unit)): OffersListItem {
    val id = m.id
    val categoryId = m.categoryId
    val price = m.actualPrice
    // Uses the area unless it is null or blank, so an area of "  " falls back to the address
    // state.
    val location = m.address.area.run { if (isNullOrBlank()) null else this } ?: m.address.state
    val date = m.createdAt
    val title = m.title
    val description = m.description
    val imageUrl = m.iconUrl
    val clientPhoneNumber = m.clientPhoneNumber
    val respond = m.respond
    // Calling is only offered to the current user's own respond once it is pre-matched or accepted
    val contactsAvailable = if (respond != null && user != null && user.id == respond.executor.id) {
        when (respond.status) {
            RespondStatus.PRE_MATCH, RespondStatus.ACCEPTED -> true
            else -> false
        }
    } else {
        false
    }

    // Captures the phone number in a no-argument closure that forwards it to onCallClick, and is
    // null without contacts or a number.
    val onCallClickHandler = if (contactsAvailable && clientPhoneNumber != null) { { onCallClick(clientPhoneNumber) } } else { null }
    val labels = m.getDisplayState(user, respondsLargeAmount)
    val status = m.status
    val remainingPrematchesCount = m.remainingPrematchesCount
    val offerOwnerId = m.ownerId
    // Null when the offer has no respond.
    val respondOwnerId = respond?.executor?.id

    return OffersListItem(
            id,
            categoryId,
            price,
            location,
            date,
            title,
            description,
            imageUrl,
            labels,
            onCallClickHandler,
            status,
            remainingPrematchesCount,
            offerOwnerId,
            respondOwnerId,
    )
}
}
