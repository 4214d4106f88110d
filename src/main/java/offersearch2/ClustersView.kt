/*
 * Screen state for clustered offers: paged list, clusters and map position.
 */
package offersearch2

import app.listing.PageState
import app.map.model.MapRegion

interface ClustersView {

    var pagedListState: PageState<OfferAdapter.Item>

    var clusters: ClustersState

    var mapPosition: MapRegion?
}
