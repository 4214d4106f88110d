/*
 * Releases an offer, caches the returned offer under its id, then refreshes the urgent
 * notifications counter. The request runs first, so if it throws, nothing is cached and no refresh
 * starts.
 */
package app.domain.offer

import app.base.DataLoader
import app.base.loadWithoutParams
import app.notifications.UpdateUrgentNotificationsCountUseCase
import app.offers.OfferInfoSource
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class ReleaseOfferUseCase(
    private val releaseOfferRequest: ReleaseOfferRequest,
    private val offerChangesSource: OfferInfoSource,
    private val updateUrgentNotificationsCount: UpdateUrgentNotificationsCountUseCase
) : DataLoader<Unit, ReleaseOfferRequest.Params> {

    override suspend fun load(params: ReleaseOfferRequest.Params) {
        val offer = releaseOfferRequest.load(params)

        offerChangesSource.saveOffer(offer.offerId, offer)

        // coroutineScope suspends load until the launched refresh completes, so callers resume
        // only after the counter attempt is over.
        coroutineScope {
            launch {
                try {
                    updateUrgentNotificationsCount.loadWithoutParams()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // A failed counter refresh does not affect the released offer
                }
            }
        }
    }

}
