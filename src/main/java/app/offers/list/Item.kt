/*
 * Raw data for one task row, including nullable price, address and actions; OfferItemMapper turns
 * it into the display-ready OwnOfferItem with formatted price, title and button labels.
 */
package app.offers.list

import ru.syneren.youfix.entity.model.address.FullAddress
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferId
import app.offer.WarrantyState

data class Item(
    val id: OfferId,
    val title: String,
    val description: String,
    val price: Double?,
    val address: FullAddress?,
    val executorName: String?,
    val isCallButtonEnabled: Boolean,
    val itemStatus: WarrantyState,
    val primaryAction: OfferAction?,
    val secondaryAction: OfferAction?,
    val isWarrantyStarted: Boolean,
    val offer: Offer?,
)
