/*
 * Starts an offer with the user's current location when one is available, then stores the returned
 * offer in the offer cache under its id.
 */
package app.domain.offer

import app.offers.OfferInfoSource
import ru.syneren.youfix.domain.location.GetLocation

class StartAndCacheOfferImpl(
    private val startOffer: StartOfferRequest,
    private val offerChangesSource: OfferInfoSource,
    private val getCurrentUserLocation: GetLocation
) : StartAndCacheOffer {

    override suspend fun load(params: StartAndCacheOffer.Params) {
        // The offer is started without a location when it can't be determined
        val currentLocation = try {
            getCurrentUserLocation.getCurrentLocation()
        } catch (e: Throwable) {
            null
        }
        val offer = startOffer.load(
            StartOfferRequest.Params(
                offerId = params.offerId,
                userLocation = currentLocation
            )
        )

        // Reached only when the start request succeeded, so a failed start leaves the cache
        // untouched.
        offerChangesSource.saveOffer(offer.offerId, offer)
    }
}
