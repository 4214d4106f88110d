/*
 * Filter screen state: current filter, apply mode and loading indicator.
 */
package offersearch2

interface OffersFilterView {

    var filter: Filter?

    var action: FilterApplyMode

    var isLoadingShowed: Boolean
}
