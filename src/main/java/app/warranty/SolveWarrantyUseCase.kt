/*
 * Fetches a warranty with the injected request, then stores it into the given offer through the
 * offer source.
 */
package app.warranty

import app.offers.OfferInfoSource
import ru.syneren.youfix.entity.offer.Offer

class SolveWarrantyUseCase(
    private val request: WarrantyFetchRequest,
    private val offerChangesSource: OfferInfoSource
) {

    data class Params(
        val warrantyId: Int,
        val offer: Offer
    )

    suspend operator fun invoke(params: Params) {
        val warranty = request(params)
        /**
         * Saved under the offer's own id, with only its warranty replaced by the fetched one.
         */
        offerChangesSource.saveOffer(params.offer.id, params.offer.copy(warranty = warranty))
    }

}
