package app.ui.warranty

import app.offer.mode.OfferError

/**
 * Screen callbacks for the respond flow: errors, loading state and closing.
 */
internal interface RespondView {

    fun showError(error: OfferError)

    fun showLoading()

    fun hideLoading()

    fun dismissView()
}
