/*
 * Holds a flat snapshot of an offer for search listings, built by Offer.toSearchResult; nullable
 * fields such as actualPrice and respond may be absent.
 */
package app.offer

import app.order.model.RespondStatus
import app.order.model.TaskStatus
import org.threeten.bp.ZonedDateTime as DateTime
import ru.syneren.youfix.entity.model.address.FullAddress
import ru.syneren.youfix.entity.offer.OfferActor

data class OfferSearchResult(
    val id: Int,
    val categoryId: Int,
    val ownerId: Int,
    val title: String,
    val description: String,
    val actualPrice: Double?,
    val address: FullAddress,
    val createdAt: DateTime,
    val iconUrl: String?,
    val respond: Respond?,
    val status: TaskStatus,
    val clientPhoneNumber: String?,
    val isRemote: Boolean,
    val respondsCount: Int,
    val remainingPrematchesCount: Int
) {
    /**
     * Filled from the offer's respond, with its contractor stored as executor.
     */
    data class Respond(
        val id: Int,
        val status: RespondStatus,
        val executor: OfferActor
    )
}
