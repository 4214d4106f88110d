/*
 * Presenter for editing an offer's execution period: its start and end dates and its acceptable
 * hours. The editable copy lives in viewState, and its properties are delegated to store; the lazy
 * period keeps the starting value for comparison when saving. A start or end date click records
 * which bound is being edited in bound and opens a date chooser, and onDateSelected writes the
 * picked day into that bound. onSaveClick puts the edited period into resultHolder and then
 * reloads through the router.
 */
package offer.creation

import app.analytics.EventConsumer
import app.analytics.SetTaskActualDateEvents
import app.timeslots.TileListAdapter
import app.timeslots.TimeSlotsResult
import app.ui.base.BasePresenter
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import ru.syneren.youfix.entity.offer.Offer.ExecutionPeriod
import ru.syneren.youfix.ui.offer.SelectOfferTimePeriodFragment

class SelectOfferTimePeriodPresenter(
    deps: BasePresenter.Dependencies,
    private val availableHours: List<LocalTime>,
    private val resultHolder: TileListAdapter,
    private val selectedExecutionPeriod: ExecutionPeriod?,
    private val defaultExecutionPeriod: ExecutionPeriod,
    private val maxOfferActualityPeriodInMonths: Int,
    private val analytics: EventConsumer,
) : BasePresenter<TimePeriodView, ChooseDateView, SelectOfferTimePeriodFragment>(deps) {

    val period: ExecutionPeriod by lazy {
        // The selected period wins; the default is used only when none was given.
        selectedExecutionPeriod ?: defaultExecutionPeriod
    }

    val viewState = object : TimePeriodView {

        override var period: ExecutionPeriod by store({ it::period }, this@SelectOfferTimePeriodPresenter.period)

        override var timeItemsSelectionState: TimeItemsSelectionState by store({ it::timeItemsSelectionState }, run {
            when {
                // List equality is order-sensitive. If both lists are empty, this branch matches
                // first, so the state is ALL_SELECTED rather than ALL_UNSELECTED.
                this@SelectOfferTimePeriodPresenter.availableHours == this@SelectOfferTimePeriodPresenter.period.acceptableHours -> {
                    TimeItemsSelectionState.ALL_SELECTED
                }
                this@SelectOfferTimePeriodPresenter.period.acceptableHours.isEmpty() -> {
                    TimeItemsSelectionState.ALL_UNSELECTED
                }
                else -> {
                    TimeItemsSelectionState.SOME_ITEMS_SELECTED
                }
            }
        })
    }

    private fun getParams(): ChooseDateParams {
        val now = LocalDate.now()
        // The chooser's default day is the later of start and today, and its upper bound is at
        // least seven days after that. Example: today is the 10th, start the 8th, end the 12th:
        // the default is the 10th, and the range runs from the start of the 10th to the end of the
        // 17th.
        val minDate = viewState.period.start.coerceAtLeast(now)
        val maxDate = viewState.period.end.coerceAtLeast(minDate.plusDays(7))

        return ChooseDateParams(
            now.dayStart(),
            maxDate.dayEnd(),
            minDate
        )
    }

    fun onSelectAllChanged(newValue: Boolean) {
        // Unchecking "all" while only some hours are selected leaves the state as it is. Either
        // branch changes only the summary state; period.acceptableHours stays unchanged here.
        if (!newValue && viewState.timeItemsSelectionState == TimeItemsSelectionState.SOME_ITEMS_SELECTED) {
            //do nothing
        } else {
            viewState.timeItemsSelectionState = if (newValue) TimeItemsSelectionState.ALL_SELECTED else TimeItemsSelectionState.ALL_UNSELECTED

        }
    }

    override fun onPaused() {
        analytics.track(SetTaskActualDateEvents.SetTaskActualDateScreen)
    }

    fun onItemsChanged(updatedItems: List<LocalTime>, allItems: List<LocalTime>) {
        viewState.period = viewState.period.copy(acceptableHours = updatedItems)
        // The counts are compared by size only. With 5 items in total, 5 selected gives
        // ALL_SELECTED, 0 gives ALL_UNSELECTED, and 2 gives SOME_ITEMS_SELECTED.
        viewState.timeItemsSelectionState = when {
            updatedItems.size == allItems.size -> {
                TimeItemsSelectionState.ALL_SELECTED
            }
            updatedItems.isEmpty() -> {
                TimeItemsSelectionState.ALL_UNSELECTED
            }
            else -> {
                TimeItemsSelectionState.SOME_ITEMS_SELECTED
            }
        }
    }

    fun onSaveClick(updateHours: Boolean) {
        if (updateHours) {
            analytics.track(SetTaskActualDateEvents.ClickSetActualTimeEvent)
        }
        // This is data-class equality over the whole period, so a change to start, end or
        // acceptableHours alone also tracks this event.
        if (period != viewState.period) {
            analytics.track(SetTaskActualDateEvents.ClickSetActualDateEvent)
        }
        // The result is stored before reload, so it is already there when the router reloads.
        resultHolder.put(TimeSlotsResult(viewState.period))
        requireRouter().reload()
    }

    private enum class TimePeriodBound {
        START,
        END
    }

    /**
     * Null until a date button is clicked, and it is not reset after a selection, so a later
     * onDateSelected call writes to the last bound chosen.
     */
    private var bound: TimePeriodBound? = null

    fun onDateSelected(date: LocalDate) {
        when (bound) {
            TimePeriodBound.START -> {
                viewState.period = viewState.period.copy(start = date)
                // When the end is before the new start, it is moved seven days past it.
                if (viewState.period.end.isBefore(date)) {
                    // The comparison is strict, so an end on the same day as the new start is
                    // kept. Example: start set to the 20th with end on the 15th moves the end to
                    // the 27th.
                    viewState.period = viewState.period.copy(end = date.plusDays(7))
                }
            }
            TimePeriodBound.END -> {
                viewState.period = viewState.period.copy(end = date)
            }
            // A date that arrives before any date button was clicked is ignored.
            null -> {}
        }
    }

    fun onEndDateClick() {
        bound = TimePeriodBound.END

        // The end can range from the start day up to maxOfferActualityPeriodInMonths months after
        // it. plusMonths clamps to the month's last day, so with 1 month, a start on the 31st
        // allows an end on the 30th of a 30-day month.
        getRespondState()?.showChooseDate(
            ChooseDateParams(
                minDate = viewState.period.start.dayStart(),
                maxDate = viewState.period.start.plusMonths(maxOfferActualityPeriodInMonths.toLong()).dayEnd(),
                defaultDate = viewState.period.end
            )
        )
    }

    fun onStartDateClick() {
        bound = TimePeriodBound.START
        getRespondState()?.showChooseDate(
            getParams()
        )
    }

    data class Params(
        val initialPeriod: ExecutionPeriod?
    )
}

/**
 * The last instant of the day in the system zone: the next day's start less one nanosecond.
 */
private fun LocalDate.dayEnd(): Instant {
    return this
        .atStartOfDay(ZoneId.systemDefault())
        .plusDays(1)
        .minusNanos(1)
        .toInstant()

}

/**
 * Midnight of this day in the system default zone, as an instant.
 */
private fun LocalDate.dayStart(): Instant {
    return this
        .atStartOfDay(ZoneId.systemDefault())
        .toInstant()
}
