/*
 * Router operations for executor selection: marking an executor or a respond as selected, and
 * reloading an offer.
 */
package selection

import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferActor

interface ExecutorSelectionView {
    fun markExecutorSelected(offer: Offer, executor: OfferActor, doSelect: Boolean)
    fun markRespondSelected(offer: Offer, respond: Respond, doSelect: Boolean)
    fun refreshOffer(offerId: Int)
}
