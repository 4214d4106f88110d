/*
 * Exposes a dashboard list's paged state, loading flag and authorization flag to a view.
 */
package app.dashboard

import app.listing.PageState as PagedListState

interface ListStateView {
    var pagedListState: PagedListState<DashboardItem>?

    var isLoadingShowed: Boolean

    var isUserAuthorized: Boolean
}
