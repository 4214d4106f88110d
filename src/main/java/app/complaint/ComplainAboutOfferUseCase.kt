/*
 * Sends the complaint first, then loads the offer by its id and saves the loaded offer under that
 * same id; if the complaint call throws, the offer is not reloaded.
 */
package app.complaint

import app.domain.offer.OfferDetailsLoader
import app.offers.OfferInfoSource
import ru.syneren.youfix.entity.offer.Offer

class ComplainAboutOfferUseCase(
    private val complainRequest: ComplainAboutOfferWork,
    private val getOfferById: OfferDetailsLoader,
    private val offerChangesSource: OfferInfoSource
) {

    suspend operator fun invoke(params: ComplainAboutOfferParams) {
        complainRequest(params)
        getOfferById.load(params.offerId).also { offerChangesSource.saveOffer(params.offerId, it) }
    }
}
