package app.respond

import app.base.DataLoader
import app.offers.OfferInfoSource
import ru.syneren.youfix.entity.offer.Offer

/**
 * Responds to an offer and caches the offer with the new respond, so the screens showing it update.
 */
class RespondToOfferUseCase(
    private val addRespond: AddRespondUseCase,
    private val offerChangesSource: OfferInfoSource
) : DataLoader<RespondResult, RespondToOfferUseCase.RespondToOfferParams> {

    data class RespondToOfferParams(
        val offer: Offer,
        val params: AddRespondUseCase.AddRespondParams
    )

    override suspend fun load(params: RespondToOfferParams): RespondResult {
        val result = addRespond.load(params.params)
        offerChangesSource.saveOffer(params.offer.offerId, params.offer.copy(respond = result.respond))
        return result
    }
}
