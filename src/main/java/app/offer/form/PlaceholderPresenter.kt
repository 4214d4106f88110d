package app.offer.form

import app.ui.base.BasePresenter

class PlaceholderPresenter(
    deps: BasePresenter.Dependencies
) : BasePresenter<PlaceholderViewState, PlaceholderView, PlaceholderCommands>(deps) {

    private val placeholderState: PlaceholderViewState = PlaceholderPresenterView()

    /**
     * Empty state with no members, so the placeholder keeps nothing.
     */
    class PlaceholderPresenterView : PlaceholderViewState
}
