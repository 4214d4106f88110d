/*
 * Loader contract that returns an Offer for the offer id in Params.
 */
package app.offer.forcematch

import app.base.DataLoader
import ru.syneren.youfix.entity.offer.Offer

interface GetOfferFull : DataLoader<Offer, GetOfferFull.Params> {

    class Params(val offerId: Int)
}
