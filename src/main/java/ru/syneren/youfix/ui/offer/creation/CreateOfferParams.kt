/*
 * Describes how an offer-creation flow starts: a new offer from a title and subcategory, editing
 * or cloning a full offer, or editing by a local id.
 */
package ru.syneren.youfix.ui.offer.creation

import kotlinx.serialization.Serializable
import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferId

@Serializable
sealed class CreateOfferParams {
    @Serializable
    data class Create(
        val title: String?,
        val subcategory: Category
    ) : CreateOfferParams()

    @Serializable
    data class Update(
        val offer: Offer
    ) : CreateOfferParams()

    @Serializable
    data class UpdateLocal(
        val offerId: OfferId.Local
    ) : CreateOfferParams()

    @Serializable
    data class Clone(
        val offer: Offer
    ) : CreateOfferParams()
}
