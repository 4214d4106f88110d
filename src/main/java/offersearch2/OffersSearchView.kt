/*
 * Search screen state: filter bar contents and current search mode.
 */
package offersearch2

import ru.syneren.youfix.ui.offer.offerSearch.OffersSearchMode

interface OffersSearchView {

    var filterBarState: FilterBarState

    var mode: OffersSearchMode
}
