/*
 * Declares the screen side of the user menu: navigation to other screens, dialogs and notices
 * about removed avatar or portfolio images, balance display, and loading, error and badge
 * feedback. The only caller shown here is ToReviewReference, which adapts a view into a function
 * for review parameters.
 */
package ui.user

import registration.scenario.RegistrationScenario
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.notifications.RemovedPortfolioImagesUrgentNotification
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.ui.review.MakeReviewParams
import ru.syneren.youfix.ui.review.updated.rate.RateOrReportExecutorFragment
import ru.syneren.youfix.ui.review.updated.selection.RespondSelectionFragment

interface UserMenuView {

    fun showDialog(scenario: RegistrationScenario)

    /**
     * Receives the removed avatar's URL together with a comment string to show.
     */
    fun showRemovedAvatar(avatarUrl: String, comment: String)

    fun openProfile()

    fun openRespondSelection(params: RespondSelectionFragment.Params)

    fun openOffer(offer: Offer)

    fun openWallet()

    fun showError()

    fun resetBadge()

    fun toReview(params: MakeReviewParams)

    fun openChat(scenario: RegistrationScenario)

    fun showNotificationOf()

    /**
     * showBalance and setBalance both take a balance, but only setBalance has the commission flag,
     * which is off by default.
     */
    fun showBalance(balance: User.Balance)

    /**
     * The commission is hidden unless asked for.
     */
    fun setBalance(balance: User.Balance, shouldShowCommission: Boolean = false)

    fun showRemovedImages(images: RemovedPortfolioImagesUrgentNotification.RemovedImages)

    fun openRateOrReport(params: RateOrReportExecutorFragment.Params)

    /**
     * showLoading and hideLoading are separate calls, so callers pair them themselves.
     */
    fun showLoading()

    fun hideLoading()

    fun closeMenu()
}
