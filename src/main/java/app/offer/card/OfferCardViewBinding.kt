/*
 * Adapts the presenter to the not-completed view. Selecting an offer id shows that step when a
 * view is attached, and isFinishing reads and writes the state's loading flag.
 */
package app.offer.card

import app.offer.category.OfferNotCompletedView

internal class OfferCardViewBinding(
    private val presenter: OfferPresenter
) : OfferNotCompletedView {
    override val onOfferIdSelected: (Int) -> Unit = {
        presenter.mvpView?.showStep(it)
    }

    override var isFinishing: Boolean
        get() = presenter.stateStore.state.isLoadingShown
        set(value) {
            // The state is replaced with a copy rather than changed in place.
            presenter.stateStore.state = presenter.stateStore.state.copy(isLoadingShown = value)
        }

    override fun setLoading(loading: Boolean) {
        isFinishing = loading
    }
}
