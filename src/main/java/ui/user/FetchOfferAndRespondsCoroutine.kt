/*
 * Loads an offer and all its responds concurrently through the presenter's dependencies and hands
 * both to the callback.
 */
package ui.user

import app.respond.FetchRespondsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.offer.Offer

private suspend fun CoroutineScope.fetchOfferAndResponds(
    presenter: UserMenuPresenter,
    offerId: Int,
    callback: (Offer, List<Respond>) -> Unit
) {
    // Any Throwable from the loads or the callback is caught here, so on failure the callback is
    // simply not invoked.
    try {
        val offerDef =
            async { presenter.getDependencies().getOfferById.load(offerId) }
        val respondDef = async {
            presenter.getDependencies().getOfferResponds.load(
                FetchRespondsUseCase.OfferIdParams(offerId)
            )
        }

        val offer = offerDef.await()

        val responds = respondDef.await()

        callback(offer, responds)

    } catch (e: Throwable) {

    }
}
