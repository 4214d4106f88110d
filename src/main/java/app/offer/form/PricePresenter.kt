/*
 * Holds an optional offer price through store and passes every change on to onChangeCallback. On
 * start, a stored non-null price is shown in the view.
 */
package app.offer.form

import app.ui.base.BasePresenter

class PricePresenter(
    deps: BasePresenter.Dependencies,
    initialPrice: Double?,
    private val onChangeCallback: (Double?) -> Unit
) : BasePresenter<PriceViewState, PriceView, PriceCommands>(deps) {

    private val placeholderView: PriceViewState = NoOpPriceView()

    // region Delegation
    private var price: Double? by store(initial = initialPrice)
    /**
     * Stores the value first, then notifies the callback; null is passed on unchanged.
     */
    fun updatePrice(price: Double?) {
        this.price = price
        onChangeCallback.invoke(price)
    }
    // endregion

    override fun onStart() {
        super.onStart()
        price?.let { getRespondState()?.showPrice(it) }
    }

    class NoOpPriceView : PriceViewState {

    }
}
