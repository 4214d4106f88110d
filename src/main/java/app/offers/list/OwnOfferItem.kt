/*
 * Display-ready row built by OfferItemMapper. All texts are already formatted, the title may carry
 * a warranty icon span, and a null field means that part has no value.
 */
package app.offers.list

import app.order.model.TaskStatus
import ru.syneren.youfix.entity.offer.OfferId

data class OwnOfferItem(
    val id: OfferId,
    val title: CharSequence,
    val description: String,
    val price: String,
    val isCallButtonVisible: Boolean,

    val statusText: Status?,
    val offerStatus: TaskStatus?,
    val address: String?,

    val executorName: String?,
    val primaryActionText: String?,
    val primaryAction: OfferAction?,
    val secondaryActionText: String?,
    val secondaryAction: OfferAction?,
    val isPaid: Boolean?,
) {
    /**
     * Status text, plus a warning flag taken from the warranty state's isActive.
     */
    data class Status(
        val text: String,
        val isWarning: Boolean
    )
}
