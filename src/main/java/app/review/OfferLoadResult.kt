/*
 * Closed set of offer loading outcomes: three stateless objects, plus two data classes carrying
 * either the loaded offer or the failure.
 */
package app.review

import ru.syneren.youfix.entity.offer.Offer

sealed class OfferLoadResult {
    object Loading : OfferLoadResult()
    object Initial : OfferLoadResult()
    data class OnFailure(val error: Throwable) : OfferLoadResult()
    data class OnSuccess(val offer: Offer) : OfferLoadResult()
    object Hidden: OfferLoadResult()
}
