package app.ui.warranty

import app.offer.mode.OfferAction2
import app.offer.mode.OfferError

/**
 * Screen callbacks for the respond flow: errors, loading state and closing.
 */
interface RespondView {

    fun showError(error: OfferError)

    fun showLoading()

    fun hideLoading()

    /** Closes the form; a non-null kind asks for that onboarding after it. */
    fun dismissView(onboarding: OfferAction2?)

    fun closeScreen()

    fun openContractorMode()

    fun goBack()
}
