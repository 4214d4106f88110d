package offer

import app.offer.category.WakeUpCallPresenter

/**
 * Navigation choices of the offer screens: what declining a wake-up call does (the presenter's decline
 * strategies, under the names the activity uses).
 */
object OfferNavigation {
    object OfferActions {
        val NAVIGATE_BACK = WakeUpCallPresenter.DeclineStrategy.NAVIGATE_BACK
        val EXIT_APP = WakeUpCallPresenter.DeclineStrategy.EXIT_APP
    }
}
