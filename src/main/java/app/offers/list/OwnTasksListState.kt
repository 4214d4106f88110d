package app.offers.list

import app.listing.PageState

/**
 * List state, where pagedListState is a paged listing of raw items.
 */
interface OwnTasksListState {
    var isLoadingShowed: Boolean
    var pagedListState: PageState<Item>
    var isCreateOfferButtonEnabled: Boolean
}
