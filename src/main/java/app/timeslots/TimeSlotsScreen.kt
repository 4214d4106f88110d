/*
 * Shows twelve time tiles as cards, colours each one by its TileState, and forwards taps to the
 * presenter. A tap calls presenter.toggleTile with the card's index. Whenever a different list is
 * assigned to this screen's tileStatesHolder, the change is posted to the main thread and stored
 * in lastTileStates, and only the tiles whose state differs are repainted. Cards are looked up in
 * onViewInitialized, which also paints the stored states, and are cleared in onDestroyView, so
 * updates that arrive without a layout are only stored.
 */
package app.timeslots

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.listing.BaseViewModelFragment
import app.ui.base.observable as observableChange
import com.google.android.material.card.MaterialCardView
import kotlin.properties.Delegates
import mx.youfix.client.R

class TimeSlotsScreen(
  deps: BaseViewModelFragment.FragmentDependencies,
  override val presenter: TimeTilesPresenter
) : BaseViewModelFragment<TileStatesHolder, TimeSlotsViewMethods, TimeSlotsView, TimeTilesPresenter>(deps),
    TimeSlotsView {

    /**
     * Colour ints are resolved from the fragment's context on first use, which is the first time a
     * tile is painted. No thread synchronisation is used; painting happens from onViewInitialized
     * and from tasks posted to the main looper.
     */
    private val colors by lazy(LazyThreadSafetyMode.NONE) {
        TileColors(
            blueStrokedBackground = ContextCompat.getColor(fragment.requireContext(), R.color.blueSelectedDate),
            darkBlue = ContextCompat.getColor(fragment.requireContext(), R.color.blueDark),
            textDisabled = ContextCompat.getColor(fragment.requireContext(), R.color.textGrey),
            textEnabled = ContextCompat.getColor(fragment.requireContext(), R.color.black),
            white = ContextCompat.getColor(fragment.requireContext(), R.color.white)
        )
    }
    /**
     * The card at index i shows state i; the list is empty whenever no layout is attached.
     */
    private var cardViews: List<MaterialCardView> = emptyList()
    /**
     * The last state list delivered on the main thread; painted onto new cards when the layout is set up.
     */
    private var lastTileStates: List<TileState> = emptyList()
    /**
     * Runs tile repaints on the main looper.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    override fun onStop(): TimeSlotsView = this

    override fun getViewMethods() = noopHandler

    override fun getViewState() = tileStatesHolder

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the cards makes later posted updates only store their states, without touching
        // the views of the destroyed layout.
        cardViews = emptyList()
    }

    /**
     * Sets every tile to one state through the presenter, which does nothing when all tiles
     * already have that state.
     */
    fun setTilesEnabled(enabled: Boolean) {
        presenter.setAllEnabled(enabled)
    }

    override fun layoutResId() = R.layout.view_time_buttons

    override fun onViewInitialized() {
        // Throws if the fragment has no view at this point.
        val rootView = view!!
        cardViews = listOf(
            rootView.findViewById(R.id.cvTime1),
            rootView.findViewById<MaterialCardView>(R.id.cvTime2),
            rootView.findViewById<MaterialCardView>(R.id.cvTime3),
            rootView.findViewById<MaterialCardView>(R.id.cvTime4),
            rootView.findViewById<MaterialCardView>(R.id.cvTime5),
            rootView.findViewById<MaterialCardView>(R.id.cvTime6),
            rootView.findViewById<MaterialCardView>(R.id.cvTime7),
            rootView.findViewById<MaterialCardView>(R.id.cvTime8),
            rootView.findViewById<MaterialCardView>(R.id.cvTime9),
            rootView.findViewById<MaterialCardView>(R.id.cvTime10),
            rootView.findViewById<MaterialCardView>(R.id.cvTime11),
            rootView.findViewById<MaterialCardView>(R.id.cvTime12)
        )

        cardViews.forEachIndexed { index, cardView -> cardView.setOnClickListener { onTileClick(index, it) } }
        // Repaints states that arrived before the cards existed. It expects no more than twelve
        // states, since a thirteenth would index past cardViews.
        lastTileStates.forEachIndexed { idx, state -> applyTileColors(state, cardViews[idx]) }
    }

    private fun onTileClick(index: Int, view: View) { presenter.toggleTile(index) }

    /**
     * Enabled tiles get the selected background, a dark blue stroke and textEnabled text. Disabled
     * tiles get a white background and stroke with dark blue text. The text colour is set only
     * when the card's first child is a TextView.
     */
    private fun applyTileColors(state: TileState, view: MaterialCardView) {
        val colors = colors
        view.setCardBackgroundColor(
            when (state) {
                TileState.ENABLED -> colors.blueStrokedBackground
                TileState.DISABLED -> colors.white
            }
        )
        view.setStrokeColor(
            when (state) {
                TileState.ENABLED -> colors.darkBlue
                TileState.DISABLED -> colors.white
            }
        )
        (view.getChildAt(0) as? TextView)?.setTextColor(
            when (state) {
                TileState.ENABLED -> colors.textEnabled
                TileState.DISABLED -> colors.darkBlue
            }
        )
    }

    /**
     * Implements TimeSlotsViewMethods with no members.
     */
    private val noopHandler: TimeSlotsViewMethods = object : TimeSlotsViewMethods {

    }

    /**
     * A previous value of null counts as an empty list, so every tile in the first assigned list
     * is treated as changed.
     */
    private val tileStatesHolder: TileStatesHolder = object : TileStatesHolder {
        // Repaint the tiles whenever a different list of states is set.
        override var tileStates: List<TileState> by Delegates.observableChange { _, previous, current ->
            if (previous != current) scheduleTileUpdate(previous ?: emptyList(), current)
        }
    }

    /**
     * Painting is deferred to a task on the main looper rather than run inside the setter.
     */
    private fun scheduleTileUpdate(previous: List<TileState>, current: List<TileState>) {
        mainHandler.post { updateTileViews(previous, current) }
    }

    /**
     * Example: previous [DISABLED, ENABLED] and current [DISABLED, DISABLED] repaints only index
     * 1. Indices missing from previous compare against null and are always repainted.
     */
    private fun updateTileViews(previous: List<TileState>, current: List<TileState>) {
        // Updates that arrive while there are no cards are kept and painted once the layout is set up.
        lastTileStates = current
        if (cardViews.isEmpty()) return

        current.forEachIndexed { idx, state ->
            val previousState = previous.getOrNull(idx)

            if (previousState != state) applyTileColors(state, cardViews[idx])
        }
    }

    /**
     * Colour ints resolved once from resources and used to paint tiles.
     */
    private data class TileColors(
        val blueStrokedBackground: Int,
        val darkBlue: Int,
        val textDisabled: Int,
        val textEnabled: Int,
        val white: Int
    )
}
