/*
 * Updates the warranty already attached to an offer, then saves the offer with the returned
 * warranty through the offer source.
 */
package app.warranty

import app.base.DataLoader
import app.offers.OfferInfoSource
import ru.syneren.youfix.entity.offer.Offer

class UpdateWarrantyUseCase(
    private val updateWarrantyRequest: UpdateWarrantyRequest,
    private val offerChangesSource: OfferInfoSource
) : DataLoader<Unit, UpdateWarrantyUseCase.UpdateWarrantyParams> {

    override suspend fun load(params: UpdateWarrantyParams) {
        // requireNotNull throws IllegalArgumentException when the offer has no warranty, so no
        // request is made in that case.
        val warranty = updateWarrantyRequest(UpdateWarrantyRequest.Params(requireNotNull(params.offer.warranty), params.comment, params.photos))
        offerChangesSource.saveOffer(params.offer.id, params.offer.copy(warranty = warranty))
    }

    class UpdateWarrantyParams(val offer: Offer, val comment: String, val photos: List<String>)

}
