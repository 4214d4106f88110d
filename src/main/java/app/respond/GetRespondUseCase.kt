package app.respond

import app.base.DataLoader
import ru.syneren.youfix.entity.model.Respond

/**
 * Loads one respond of an offer.
 */
interface GetRespondUseCase : DataLoader<Respond, GetRespondUseCase.OfferRespondParams> {
    data class OfferRespondParams(val offerId: Int, val respondId: Int)
}
