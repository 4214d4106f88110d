/*
 * Sends an offer comment through OfferCommentSender, caches the returned offer under that offer's
 * own id, then refreshes the urgent notifications count. load waits for the refresh, which
 * swallows every error except cancellation, so only the comment send or the cache write can make
 * load fail.
 */
package app.domain.offer

import app.base.DataLoader
import app.base.loadWithoutParams
import app.notifications.UpdateUrgentNotificationsCountUseCase
import app.offers.OfferInfoSource
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class FailAndCacheOfferUseCase(
    private val request: OfferCommentSender,
    private val offerChangesSource: OfferInfoSource,
    private val updateUrgentNotificationsCount: UpdateUrgentNotificationsCountUseCase,
) : DataLoader<Unit, OfferCommentSender.Params> {

    override suspend fun load(params: OfferCommentSender.Params) {
        val offer = request(params)
        offerChangesSource.saveOffer(offer.offerId, offer)

        coroutineScope {
            launch {
                try {
                    updateUrgentNotificationsCount.loadWithoutParams()
                } catch (ce: CancellationException) {
                    throw ce
                } catch (e: Throwable) {
                    //do nothing
                }
            }
        }
    }
}
