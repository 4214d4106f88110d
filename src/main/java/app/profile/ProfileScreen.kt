package app.profile

import registration.scenario.RegistrationScenario
import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.model.address.AddAddressConfig
import ru.syneren.youfix.entity.user.galnotro.GalnoTro
import ru.syneren.youfix.ui.review.ReviewsListPresenter

/**
 * Profile screen output; showProgress and hideProgress are expected to be called in pairs around a
 * load or save.
 */
interface ProfileScreen {

    fun showUserAndCategories(user: User, allCategories: List<Category>)

    fun showEmptyState()

    fun openReviews(params: ReviewsListPresenter.Params)

    fun openAddAddress(config: AddAddressConfig)

    fun close()

    fun showDocumentStatus(status: RegistrationScenario)

    fun showSaved()

    fun showError()

    fun showProgress()

    fun hideProgress()

    fun showGalnoTro(galnoTro: GalnoTro, user: User)
}
