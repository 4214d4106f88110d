/*
 * Screen-level actions: showing user data and documents status, opening address, review,
 * portfolio, notification history, auth and GalnoTro flows, and closing the screen.
 */
package app.profile

import registration.scenario.RegistrationScenario
import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.model.address.AddAddressConfig
import ru.syneren.youfix.entity.user.galnotro.GalnoTro
import ru.syneren.youfix.ui.review.ReviewsListPresenter

/**
 * Navigation out of the profile screen.
 */
interface ProfileScreen {

    /**
     * Receives the complete category list alongside the user, not only the user's selection.
     */
    fun showUserAndCategories(user: User, allCategories: List<Category>)

    fun openAddressList()

    fun openReviews(params: ReviewsListPresenter.Params)

    fun openAddAddress(config: AddAddressConfig)

    fun close()

    /**
     * The document status arrives as a RegistrationScenario value.
     */
    fun showDocumentStatus(status: RegistrationScenario)

    fun openCreatePortfolio()

    fun openNotificationHistory()

    fun openAuth()

    fun openGalnoTroTypeChooser()

    /**
     * Receives the GalnoTro together with the user it belongs to.
     */
    fun showGalnoTro(galnoTro: GalnoTro, user: User)
}
