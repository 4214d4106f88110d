/*
 * Follows the same sequence as accepting a respond, but for changing the contractor. The change
 * request runs first, then the offer is fetched again by its id and cached, and finally the
 * urgent-notifications count is updated.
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

/**
 * Меняет исполнителя заявки, обновляет заявку в кэше и счётчик срочных уведомлений
 */
class ChangeAndCacheOfferContractorUseCase(
    private val changeOfferContractor: ChangeOfferContractorUseCase,
    private val getOfferRequest: OfferDetailsLoader,
    private val offerChangesSource: OfferInfoSource,
    private val updateUrgentNotificationsCount: UpdateUrgentNotificationsCountUseCase
) : DataLoader<Unit, ChangeOfferContractorUseCase.Params> {

    override suspend fun load(params: ChangeOfferContractorUseCase.Params) {
        changeOfferContractor(params)
        // The offer in params is used only for its id, so the cache receives the state loaded
        // after the change, not the copy the caller passed.
        val offer = getOfferRequest.load(params.offer.offerId)
        offerChangesSource.saveOffer(offer.offerId, offer)
        // load does not return until the launched count update finishes, and only that update's
        // non-cancellation errors are ignored.
        coroutineScope {
            launch {
                try {
                    updateUrgentNotificationsCount.loadWithoutParams()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // ошибки обновления счётчика игнорируются
                }
            }
        }
    }
}
