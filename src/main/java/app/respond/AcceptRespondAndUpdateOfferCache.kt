/*
 * Accepts a respond through AcceptRespondUseCase, reloads the offer by its id and writes the fresh
 * copy into OfferInfoSource, then runs the urgent-notifications count update. The steps run in
 * order, so an exception from accepting or reloading stops everything after it and leaves the
 * cache untouched.
 */
package app.respond

import app.base.DataLoader
import app.base.loadWithoutParams
import app.domain.offer.OfferDetailsLoader
import app.notifications.UpdateUrgentNotificationsCountUseCase
import app.offers.OfferInfoSource
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class AcceptRespondAndUpdateOfferCache(
    private val acceptRespond: AcceptRespondUseCase,
    private val getOfferRequest: OfferDetailsLoader,
    private val offerChangesSource: OfferInfoSource,
    private val updateUrgentNotificationsCount: UpdateUrgentNotificationsCountUseCase
):DataLoader<Unit, AcceptRespondUseCase.AcceptRespondParams> {

    override suspend fun load(params: AcceptRespondUseCase.AcceptRespondParams) {
       acceptRespond(params)
       val offer = getOfferRequest.load(params.offerId)
       offerChangesSource.saveOffer(offer.offerId, offer)
        // coroutineScope waits for the launched child, so load returns only after the count update
        // ends. Its errors are swallowed, but cancellation is rethrown so it still propagates.
        coroutineScope {
            launch {
                try {
                    updateUrgentNotificationsCount.loadWithoutParams()
                } catch (e: CancellationException){
                    throw e
                }catch (e: Throwable){
                    // ошибки обновления счётчика игнорируются
                }
            }
        }
    }

}
