/*
 * Navigation the feedback presenter needs, to call or message the executor of a given offer.
 */
package app.review.feedback

import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferActor

interface ExecutorFeedbackRouter {

    fun messageExecutor(
        offer: Offer,
        executor: OfferActor
    )

    fun callExecutor(
        offer: Offer,
        executor: OfferActor
    )
}
