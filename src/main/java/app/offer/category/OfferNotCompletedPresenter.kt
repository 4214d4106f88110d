/*
 * Marks an offer as not completed, with a comment. onOfferSelected must run first: it stores the
 * offer and reports its id to the view. Each later text change sends that id and the text through
 * the use case in the given scope, and the view shows loading while the call runs. Calls made
 * while the view is finishing are ignored.
 */
package app.offer.category

import app.domain.offer.FailAndCacheOfferUseCase
import app.domain.offer.OfferCommentSender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.syneren.youfix.entity.offer.Offer

class OfferNotCompletedPresenter(
    private val coroutineScope: CoroutineScope,
    private val view: OfferNotCompletedView,
    private val markOfferAsNotCompleted: FailAndCacheOfferUseCase
) : OfferActions2 {

    /**
     * Stays null until an offer is selected, so text changes before that do nothing.
     */
    private var offer: Offer? = null

    class Factory(
        private val markOfferAsNotCompleted: FailAndCacheOfferUseCase
    ) : OfferActions2.Factory {

        override fun create(coroutineScope: CoroutineScope, view: OfferNotCompletedView): OfferNotCompletedPresenter {
            return OfferNotCompletedPresenter(
                coroutineScope, view, markOfferAsNotCompleted
            )
        }
    }

    override fun onOfferSelected(offer: Offer) {
        if (view.isFinishing)
            return

        this.offer = offer
        view.onOfferIdSelected(offer.offerId)
    }


    override fun onTextChanged(text: String) {
        if (view.isFinishing)
            return

        val offerId = offer?.offerId
        if (offerId != null) {
            view.setLoading(true)
            coroutineScope.launch {
                try {
                    markOfferAsNotCompleted.load(
                        OfferCommentSender.Params(
                            offerId,
                            text ?: ""
                        )
                    )
                } finally {
                    // Sits in finally so loading is turned off even if the call throws.
                    view.setLoading(false)
                }
            }
        }
    }
}
