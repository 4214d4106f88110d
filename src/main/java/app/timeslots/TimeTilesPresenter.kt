/*
 * Keeps one TileState per hour tile and reports selection changes. hourItems holds tilesCount
 * consecutive whole hours starting at firstAvailableHour, and the initial list enables the tiles
 * whose hour appears in initialSelectedHours. toggleTile and setAllEnabled each build a new list
 * and assign it to the holder returned by getViewState. They then pass the enabled tiles' hours
 * and all hours to the TileSelectionListener.
 */
package app.timeslots

import app.ui.base.BasePresenter
import org.threeten.bp.LocalTime

class TimeTilesPresenter(
    injector: BasePresenter.Dependencies,
    private val tileSelectionListener: TileSelectionListener,
    private val tilesCount: Int,
    private val firstAvailableHour: Int,
    initialSelectedHours: List<LocalTime>
) : BasePresenter<TileStatesHolder, TimeSlotsViewMethods, TimeSlotsView>(injector) {

    /**
     * Unpacks Params into the primary constructor.
     */
    constructor(
        injector: BasePresenter.Dependencies,
        params: Params
    ) : this(injector, params.listener, params.tilesCount, params.firstAvailableHour, params.initialSelectedHours)

    /**
     * Example: firstAvailableHour 9 with tilesCount 3 gives 09:00, 10:00 and 11:00. LocalTime.of
     * throws when an hour passes 23.
     */
    private val hourItems by lazy(LazyThreadSafetyMode.NONE) { List(tilesCount) { LocalTime.of(firstAvailableHour + it, 0) } }

    private val tileStates: TileStatesHolder = object : TileStatesHolder {
        override var tileStates: List<TileState> by store(
            { holder: TileStatesHolder -> holder::tileStates },
            tileStatesFor(hourItems.map { it.hour }, initialSelectedHours.map { it.hour })
        )
    }

    fun getViewState() = tileStates

    /**
     * Matches by hour alone, so a selected 10:30 enables the 10:00 tile; hours with no match take
     * the default.
     */
    private fun tileStatesFor(availableHours: List<Int>, selectedHours: List<Int>, default: TileState = TileState.DISABLED) = availableHours.map {
        when {
            selectedHours.contains(it) -> TileState.ENABLED
            else -> default
        }
    }

    /**
     * Maps each ENABLED index back to its hour, so it assumes the list is no longer than
     * hourItems.
     */
    private fun List<TileState>.selectedHours() = withIndex().filter { (_, state) -> state === TileState.ENABLED }.map { (idx, _) -> hourItems[idx] }

    fun toggleTile(index: Int) {
        // An index outside the list changes no state, yet the listener is still notified.
        tileStates.tileStates = tileStates.tileStates.mapIndexed { current, state -> if (current == index) state.toggle() else state }

        tileSelectionListener.onSelectionChanged(tileStates.tileStates.selectedHours(), hourItems)
    }

    fun setAllEnabled(enabled: Boolean) {
        val state = when {
            enabled -> TileState.ENABLED
            else -> TileState.DISABLED
        }
        val currentStates = tileStates.tileStates

        val enabledCount = currentStates.count { it == state }
        // When every tile already holds the target state, nothing is assigned and the listener is
        // not called.
        if (enabledCount == hourItems.size) return

        tileStates.tileStates = currentStates.map { state }

        tileSelectionListener.onSelectionChanged(tileStates.tileStates.selectedHours(), hourItems)
    }

    interface TileSelectionListener {
        fun onSelectionChanged(selectedHours: List<LocalTime>, availableHours: List<LocalTime>)
    }

    data class Params(
        val listener: TileSelectionListener,
        val tilesCount: Int,
        val firstAvailableHour: Int,
        val initialSelectedHours: List<LocalTime>
    )
}
