/*
 * Loads an offer and the one respond to it from the given contractor, starting both requests
 * before awaiting either so they run concurrently, then passes the pair to the callback.
 */
package ui.user

import app.respond.FetchRespondsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.offer.Offer

private suspend fun CoroutineScope.fetchOfferAndRespond(
    presenter: UserMenuPresenter,
    offerId: Int,
    contractorId: Int,
    callback: (Offer, Respond) -> Unit
) {
    // If no respond matches contractorId, this returns without calling back; an Exception from
    // either load or from the callback is caught and ends the call with no result.
    try {
        val offerDef =
            async { presenter.getDependencies().getOfferById.load(offerId) }
        val respondDef = async {
            presenter.getDependencies().getOfferResponds.load(
                FetchRespondsUseCase.OfferIdParams(offerId)
            )
                .firstOrNull { respond -> respond.contractor.id == contractorId }
        }

        val offer = offerDef.await()
        val respond = respondDef.await() ?: return
        callback(offer, respond)
    } catch (e: Exception) {
    }
}
