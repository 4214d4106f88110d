/*
 * Base for paged lists of offer list items. A Factory builds it from a page size, a fixed list of
 * offer ids and a callback that receives a string on call clicks.
 */
package app.offers

import app.base.PageThroughList
import offersearch2.OffersListItem

abstract class OffersSearchBase : PageThroughList<OffersListItem>() {
    interface Factory {
        fun create(
            pageItemsLimit: Int,
            offerIds: List<Int>,
            onCallClick: (String) -> Unit
        ): OffersSearchBase
    }
}
