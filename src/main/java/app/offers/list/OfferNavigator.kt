/*
 * Navigation calls for offer lists: open a review, the respond selection, offer details, or a
 * global offer, which accepts only the Global kind of OfferId.
 */
package app.offers.list

import ru.syneren.youfix.entity.offer.OfferId
import ru.syneren.youfix.ui.review.MakeReviewParams
import ru.syneren.youfix.ui.review.updated.selection.RespondSelectionFragment

interface OfferNavigator {
    fun openReview(params: MakeReviewParams)
    fun openRespondSelection(params: RespondSelectionFragment.Params)
    fun openOfferDetails(offerId: OfferId)
    fun openGlobalOffer(id: OfferId.Global)
}
