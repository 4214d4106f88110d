/*
 * Holds the display-ready data for one offer in the search list. The call callback is non-null
 * only when the factory allows calling and a client phone number is present.
 */
package offersearch2

import app.order.model.TaskStatus
import app.offer.category.OfferListItemLabels
import org.threeten.bp.ZonedDateTime as DateTime

data class OffersListItem(
        val id: Int,
        val categoryId: Int,
        val price: Double?,
        val location: String?,
        val date: DateTime,
        val title: String,
        val description: String,
        val imageUrl: String?,
        val labels: OfferListItemLabels,
        val onCallClick: (() -> Unit)?,
        val status: TaskStatus,
        val remainingPrematchesCount: Int,
        val offerOwnerId: Int,
        val respondOwnerId: Int?,
)
