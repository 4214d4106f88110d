package app.offers.list

import app.listing.PageState

/**
 * List state, where items is a paged listing of raw items.
 */
interface OwnTasksListState {
    var isRefreshing: Boolean
    var items: PageState<Item>
    var isEmptyVisible: Boolean
}
