/*
 * Publishes offer info keyed by offer id through a shared flow and accepts saves in which the
 * offer may be null.
 */
package app.offers

import kotlinx.coroutines.flow.SharedFlow
import ru.syneren.youfix.entity.offer.Offer

interface OfferInfoSource {
    data class OfferInfo(
        val offerId: Int,
        val offer: Offer?
    )

    fun observeOfferInfo(): SharedFlow<OfferInfo>

    suspend fun saveOffer(offerId: Int, offer: Offer?)
}
