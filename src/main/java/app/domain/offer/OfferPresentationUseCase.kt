/*
 * Loader contract for an offer's presentation schema, keyed only by offer id.
 */
package app.domain.offer

import app.base.DataLoader
import app.offer.PresentationOfferSchema

interface OfferPresentationUseCase :
    DataLoader<PresentationOfferSchema, OfferPresentationUseCase.Params> {

    data class Params(val offerId: Int)
}
