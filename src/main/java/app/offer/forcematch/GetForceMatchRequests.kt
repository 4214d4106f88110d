package app.offer.forcematch

import app.base.DataLoader
import ru.syneren.youfix.entity.offer.OfferForceMatchRequests

/**
 * Loads the force-match requests the contractors sent on one of the client's offers.
 */
interface GetForceMatchRequests : DataLoader<OfferForceMatchRequests, GetForceMatchRequests.Params> {

    data class Params(val offerId: Int)
}
