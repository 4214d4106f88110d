package app.dashboard

import app.listing.PageState as PagedListState

/**
 * The list-related state of the dashboard that the presenter sets directly.
 */
interface ListStateView {
    var isRefreshing: Boolean

    var pagedState: PagedListState<DashboardItem>

    var isEmpty: Boolean
}
