/*
 * The editable period and selection summary kept by the time period presenter.
 */
package offer.creation

import ru.syneren.youfix.entity.offer.Offer.ExecutionPeriod

interface TimePeriodView {

    var timeItemsSelectionState: TimeItemsSelectionState

    var period: ExecutionPeriod
}
