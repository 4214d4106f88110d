package ru.syneren.youfix.ui.respond.card

import ru.syneren.youfix.entity.enums.ViewListState
import ru.syneren.youfix.entity.model.Review
import ru.syneren.youfix.entity.offer.OfferActor
import ru.syneren.youfix.entity.user.portfolio.Portfolio
import velmemex.ExecutorActionType

/**
 * The view state of one respond's card as the client sees it: the executor, the portfolio, the reviews
 * and the action button.
 */
interface RespondView {
    var portfolio: Portfolio?
    var reviews: Reviews
    var listState: ViewListState
    var isGlobalLoadingShowed: Boolean
    var respondInfo: RespondInfo

    data class Reviews(val isVisible: Boolean, val totalCount: Int, val items: List<Review>)

    data class RespondInfo(
        val name: String,
        val dealsCount: OfferActor.DealsCount,
        val specialization: String?,
        val city: String?,
        val rating: Double?,
        val avatarUrl: String?,
        val lastActivity: String?,
        val registrationDate: String?,
        val about: String?,
        val actionType: ExecutorActionType?,
    )
}
