package app.offer.form

import app.ui.base.BasePresenter
import app.ui.state.stateStore

class PricePresenter(
    deps: BasePresenter.Dependencies,
    initialPrice: Double?,
    private val onChangeCallback: (Double?) -> Unit
) : BasePresenter<PriceViewState, PriceView, PriceCommands>(deps) {

    private val placeholderView: PriceViewState = NoOpPriceView()

    // region Delegation
    private var price: Double? by stateStore(initialValue = initialPrice)
    fun updatePrice(price: Double?) {
        this.price = price
        // Fires on every update, including null and repeated values.
        onChangeCallback.invoke(price)
    }
    // endregion

    override fun onStart() {
        super.onStart()
        // A null price shows nothing, so the view keeps whatever it shows.
        price?.let { view?.showPrice(it) }
    }

    class NoOpPriceView : PriceViewState {

    }
}
