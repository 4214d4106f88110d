/*
 * Base for paged offer-item lists, with a factory that builds one from a page size, a synced
 * filter and a call-click callback.
 */
package app.offers

import app.base.PageThroughList
import offersearch2.OffersListItem
import ru.syneren.youfix.entity.offer.OfferSearchFilter

abstract class OfferSearchFlow : PageThroughList<OffersListItem>() {
    interface OfferSearchFlowFactory {
        fun create(
            pageItemsLimit: Int,
            filter: OfferSearchFilter.Synced,
            onCallClick: (String) -> Unit
        ): OfferSearchFlow
    }
}
