package app.offer.forcematch

import app.base.DataLoader
import ru.syneren.youfix.entity.offer.Offer

/**
 * The client confirms a contractor's force-match request: the respond's contractor becomes the
 * offer's executor. Answers the changed offer.
 */
interface AcceptForceMatch : DataLoader<Offer, AcceptForceMatch.Params> {

    data class Params(
        val offerId: Int,
        val respondId: Int,
        val comment: String? = null
    )
}
