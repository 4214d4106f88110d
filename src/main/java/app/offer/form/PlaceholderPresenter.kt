/*
 * Presenter with no behavior of its own. Its state, view and command types are offer payment
 * interfaces renamed through import aliases.
 */
package app.offer.form

import app.ui.base.BasePresenter
import app.offer.form.OfferPaymentCallbacks as PlaceholderView
import app.offer.form.OfferPaymentOptions as PlaceholderViewState
import app.offer.form.OfferPaymentView as PlaceholderCommands

class PlaceholderPresenter(
    deps: BasePresenter.Dependencies
) : BasePresenter<PlaceholderViewState, PlaceholderView, PlaceholderCommands>(deps) {

    private val placeholderState: PlaceholderViewState = PlaceholderPresenterView()

    /**
     * Empty implementation of the aliased OfferPaymentOptions state interface.
     */
    class PlaceholderPresenterView : PlaceholderViewState
}
