/*
 * Declares the loader contract that turns a category, an offer id, edited components and a
 * communication choice into an Offer.
 */
package app.offer.creation

import app.base.DataLoader
import ru.syneren.youfix.entity.offer.ChooseCommunicationTypeComponent
import ru.syneren.youfix.entity.offer.CreationOfferComponent
import ru.syneren.youfix.entity.offer.Offer

interface OfferCreationUseCase : DataLoader<Offer, OfferCreationUseCase.Params> {

    /**
     * The communication type is passed beside the component list, not inside it.
     */
    data class Params(
        val categoryId: Int,
        val offerId: Int,
        val components: List<CreationOfferComponent>,
        val chooseCommunicationType: ChooseCommunicationTypeComponent
    )

}
