/*
 * Adapts the presenter to OfferNotCompletedView: each selected offer id is forwarded as a
 * notification count, and one flag backs both isFinishing and loading.
 */
package ui.user

import app.offer.category.OfferNotCompletedView

class ToggleBinding(
    presenter: UserMenuPresenter
) : OfferNotCompletedView {

    private val onChange: (Int) -> Unit = SelectionCallback(presenter)

    override val onOfferIdSelected: (Int) -> Unit
        get() = onChange

    private class SelectionCallback(
        private val presenter: UserMenuPresenter
    ) : (Int) -> Unit {
        override fun invoke(value: Int) {
            // Skipped when the presenter has no notification view.
            presenter.getNotificationViewOf()?.showNotificationCount(value)
        }
    }

    /**
     * Shared by isFinishing and setLoading, so whichever writes last decides the value.
     */
    private var checked: Boolean = false
    override var isFinishing: Boolean
        get() = checked
        set(value) { checked = value }

    /** Loading counts as finishing, so input is ignored while the request runs. */
    override fun setLoading(loading: Boolean) {
        checked = loading
    }
}
