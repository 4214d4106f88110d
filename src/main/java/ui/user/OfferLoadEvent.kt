/*
 * Offer loading outcomes: in progress, loaded with the offer, or failed. The Throwable of a
 * failure is private, so code outside cannot read it.
 */
package ui.user

import ru.syneren.youfix.entity.offer.Offer

sealed class OfferLoadEvent {
    object Loading : OfferLoadEvent()
    data class OnOfferLoaded(val offer: Offer) : OfferLoadEvent()
    data class OnOfferLoadingFailed(private val e: Throwable) : OfferLoadEvent()
}
