/*
 * Screen contract for showing a string-resource message, the reject request, or an offer, and for
 * closing.
 */
package app.review

import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.ui.offer.forcematch.RejectForceMatchPresenter

interface ForceMatchView {

    fun showMessageRes(res: Int)
    fun showRejectRequest(params: RejectForceMatchPresenter.Params)
    fun showOffer(offer: Offer)
    fun close()
}
