/*
 * Contract for a holder of a mutable page state of offer items.
 */
package offersearch2

import app.listing.PageState

interface ItemsHolder {

    var pagedListState: PageState<OfferAdapter.Item>
}
