package ui.removedphotos

import app.analytics.EventConsumer
import app.analytics.ScreenName
import app.ui.base.BasePresenter
import removedphotos.RemovedPhotosViewMethods
import removedphotos.RemovedPhotosViewState

class RemovedPhotosViewModel(
    private val analytics: EventConsumer,
    deps: Dependencies
) : BasePresenter<RemovedPhotosViewState, RemovedPhotosViewMethods, RemovedPhotosRouter>(deps) {

    /**
     * The screen holds no data of its own; the state carries no fields.
     */
    private val state: RemovedPhotosViewState = EmptyState()

    fun onDoneClick() {
        requireRouter().navigateBack()
    }

    class EmptyState : RemovedPhotosViewState {

    }

    override fun onStart() {
        super.onStart()

        // The screen-view event is sent on every start, so returning to the screen counts again.
        analytics.track(ScreenName.REMOVED_PORTFOLIO_PHOTOS_SCREEN)
    }
}
