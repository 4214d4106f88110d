/*
 * Router operations for the responds list: showing the reject or accept dialog, and opening a
 * respond card.
 */
package selection

import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferActor
import ru.syneren.youfix.ui.respond.card.RespondPresenter

interface RespondSelectionView {
    fun showRejectDialog(offer: Offer, executor: OfferActor)
    fun showAcceptDialog(offer: Offer, respond: Respond)
    fun openRespondCard(params: RespondPresenter.Params)
}
