/*
 * Puts an empty-list layout and a connection-error layout into one container at construction,
 * hides both, and afterwards toggles them, an optional progress bar and an optional swipe-refresh
 * layout from a single ListState. Callers go through showState, which may drop a LOADING request,
 * then setState stores the state and applyState redraws. On ON_DESTROY the observer clears the
 * held views and container, and from then on applyState returns before touching any view.
 */
package app.listing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.applyBrandColors
import app.order.model.ListState
import app.ui.binding.ConnectionErrorBinding

/**
 * Shared empty/progress/error scaffold for list screens.
 *
 * Keeps the view wiring boring: inflate once, keep one owned
 * [ConnectionErrorBinding], switch visibility centrally.
 */
class ListStateView(
    context: Context,
    lifecycle: Lifecycle,
    viewListStateContainer: ViewGroup,
    @LayoutRes private val emptyListLayout: Int,
    @IdRes private val emptyListLayoutRootId: Int,
    private val progressBar: ProgressBar?,
    private val swipeRefreshLayout: SwipeRefreshLayout? = null,
    private val onTryReloadClick: () -> Unit = {}
) {
    private var emptyView: View? = null
    // No redraw happens at construction, so until the first accepted showState the progress bar
    // keeps the visibility its layout gave it.
    private var state = ListState.LOADING

    private var container: ViewGroup? = viewListStateContainer
    private var stateBinding: ConnectionErrorBinding? = null

    init {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) release()
        })
        initViews(context)
    }

    private fun initViews(context: Context) {
        inflateEmptyLayout(context)
        swipeRefreshLayout?.applyBrandColors()
    }

    private fun inflateEmptyLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(emptyListLayout, container, true)
        // Looked up after attaching to the container; if the id is not found there, emptyView
        // stays null and applyState does nothing.
        emptyView = container?.findViewById(emptyListLayoutRootId)

        stateBinding = ConnectionErrorBinding.inflate(inflater, container, true).also {
            it.btnTryAgain?.setOnClickListener { onTryReloadClick() }
        }

        emptyView?.isVisible = false
        stateBinding?.container?.isVisible = false
    }

    private fun release() {
        emptyView = null
        stateBinding = null
        container = null
    }

    private fun applyState() {
        val currentEmptyView = emptyView ?: return

        // The pull-to-refresh spinner keeps running only in REFRESHING; every other state stops
        // it.
        if (state != ListState.REFRESHING) {
            swipeRefreshLayout?.isRefreshing = false
        }
        progressBar?.isVisible = state == ListState.LOADING
        swipeRefreshLayout?.isEnabled = state == ListState.NOT_EMPTY || state == ListState.REFRESHING

        currentEmptyView.isVisible = state == ListState.EMPTY
        stateBinding?.container?.isVisible = state == ListState.ERROR
    }

    private fun setState(value: ListState) {
        state = value
        applyState()
    }

    fun showState(state: ListState, skipLoading: Boolean) {
        // LOADING is applied only after ERROR or when skipLoading is true; for example, from
        // NOT_EMPTY, showState(LOADING, false) leaves the screen as it is.
        if (state == ListState.LOADING && this.state != ListState.ERROR && !skipLoading) {
            return
        }
        setState(state)
    }
}
