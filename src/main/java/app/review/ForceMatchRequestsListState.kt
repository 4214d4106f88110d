/*
 * Holds the state of a force-match request list: optional offer info, the card items, and a
 * listState that, unlike the other fields, can be reassigned in place.
 */
package app.review

import app.order.model.ListState
import ru.syneren.youfix.entity.model.Respond

data class ForceMatchRequestsListState(
    val offerInfo: OfferInfo?,
    val items: List<ExecutorRespondCardItem>,
    var listState: ListState
) {
    data class OfferInfo(
        val description: String,
        val responds: List<Respond>
    )
}
