/*
 * Screen contract that extends NotAuthView and lets a caller switch the services screen between
 * loading, empty, retry, no-connection, cancelled, completed and refresh states. It also opens
 * follow-up screens such as offer details, chat, review, wake-up call and force match. Several
 * navigation calls take a StartScreen, and showWakeUpCall and showForceMatch also take the
 * parameters their target screen needs.
 */
package app.main

import mineren.NotAuthView
import app.user.startscreen.StartScreen
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.model.WakeUpCall
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferId
import ru.syneren.youfix.ui.offer.forcematch.ForceMatchRequestsListPresenter
import ru.syneren.youfix.ui.review.MakeReviewParams

interface ServicesView: NotAuthView {

    fun hideProgress()
    fun showOfferDetails(offerId: OfferId, backScreen: StartScreen)
    fun showEmptyState()
    fun showRetry()
    fun showCreatePortfolio(screen: StartScreen)
    fun showVerificationDeclined(screen: StartScreen)
    fun showStartScreen(screen: StartScreen)
    fun showOfferSearch()
    fun showRating(rating: Double)
    fun showServiceDetails(screen: StartScreen)
    fun showLoading()
    fun showMakeReview(params: MakeReviewParams)
    fun showCancelled()
    /**
     * Takes the StartScreen together with the WakeUpCall data to show.
     */
    fun showWakeUpCall(screen: StartScreen, callParams: WakeUpCall)
    fun showNoConnection()
    fun showRefresh()
    fun showCompleted()
    fun showOffer(offer: Offer, respond: Respond)
    fun showChat(startScreen: StartScreen)
    fun showForceMatch(startScreen: StartScreen, params: ForceMatchRequestsListPresenter.Params)
}
