/*
 * Keeps an offer's execution period in presenter state and sends it out to a separate selection
 * step. submitPeriod clears a flag and hands the current period to the router. When the presenter
 * next starts with that flag cleared, it takes any pending result from the tile-list adapter,
 * stores it and reports it through the change callback.
 */
package app.offer.form

import app.ui.base.BasePresenter
import ru.syneren.youfix.entity.offer.Offer
import app.timeslots.TileListAdapter
import offerform.TimePeriodCallbacks

class ExecutionPeriodPresenter(
        deps: BasePresenter.Dependencies,
        initPeriod: Offer.ExecutionPeriod,
        private val selectedTimePeriodResultHolder: TileListAdapter,
        private val onChangeCallback: (Offer.ExecutionPeriod) -> Unit
) : BasePresenter<ExecutionPeriodHolder, TimePeriodCallbacks, ExecutionPeriodListener>(deps) {

    /**
     * Starts true, so the first start reads no result; only submitPeriod clears it.
     */
    private var isRequestedPeriodReceived by store(initial = true)

    val executionPeriodHolder: ExecutionPeriodHolder = object : ExecutionPeriodHolder {
        override var executionPeriod: Offer.ExecutionPeriod by store({ it::executionPeriod }, initPeriod)
    }

    override fun onStarted() {
        super.onStarted()
        if (!isRequestedPeriodReceived) updateSelectedPeriod()
    }

    // Applies the period picked on the selection screen, if there is one.
    private fun updateSelectedPeriod() {
        selectedTimePeriodResultHolder.take()?.let {
            executionPeriodHolder.executionPeriod = it.value
            onChangeCallback(it.value)
        }
        // Set even when take() returns null, so later starts skip the check until the next submit.
        isRequestedPeriodReceived = true
    }

    fun submitPeriod() {
        isRequestedPeriodReceived = false
        requireRouter().onPeriodSelected(executionPeriodHolder.executionPeriod)
    }
}
