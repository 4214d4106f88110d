package app.respond

import app.base.DataLoader
import ru.syneren.youfix.entity.model.Respond

/**
 * Loads the responds given to one offer.
 */
interface FetchRespondsUseCase : DataLoader<List<Respond>, FetchRespondsUseCase.OfferIdParams> {
    data class OfferIdParams(val offerId: Int)
}
