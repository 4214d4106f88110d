/*
 * Declares what the responds screen exposes to its presenter: a display mode, whether the
 * continue-search button shows, the current sort, the list contents and the list state, plus the
 * models those properties carry. Items keeps responds and contacts as two separate lists of the
 * same row model.
 */
package app.belsaria

import app.order.model.ListState
import ru.syneren.youfix.entity.model.RespondSort
import ru.syneren.youfix.entity.offer.OfferActor

interface RespondsContract {

    var mode: ViewState

    var isContinueSearchButtonVisible: Boolean

    var respondsSort: RespondSort

    var items: Items

    var listState: ListState

    sealed class ViewState {
        object Empty : ViewState()
        /**
         * Only the non-empty mode carries the prematch limit and how many prematches remain.
         */
        data class ContainsResponds(val prematchesMaxCount: Int, val prematchesRemainingCount: Int) : ViewState()
    }

    data class Items(
        val responds: List<ListItem>,
        val contacts: List<ListItem>
    )

    data class ListItem(
        val id: Int,
        val isRespond: Boolean,
        val avatarUrl: String?,
        val name: String,
        val price: Price,
        val rating: Double?,
        val dealsCount: OfferActor.DealsCount,
        val isCallBtnEnabled: Boolean,
        val hasPaymentTerminal: Boolean,
        val isCompany: Boolean,
        val isAccountVerified: Boolean,
        val languagesIcons: List<String?>,
        val labels: Labels,
        val isRateAllowed: Boolean,
        val isReviewRequested: Boolean,
        val respondCount: Int,
    )

    enum class ExecutionType {
        LOCAL_EXECUTION,
        CHOOSE_EXECUTOR,
        BUY_EXECUTOR_PHONE_NUMBER
    }

    /**
     * Either label slot may be empty.
     */
    data class Labels(
        val firstLabel: ExecutionType?,
        val secondLabel: ExecutionType?
    )

    /**
     * Three cases instead of a nullable number, so an unknown price and a hidden one stay
     * distinct; only Present holds a value.
     */
    sealed class Price {
        object Unknown : Price()
        data class Present(val price: Double) : Price()
        object Hidden : Price()
    }
}
