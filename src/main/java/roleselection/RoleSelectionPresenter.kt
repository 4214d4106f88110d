/*
 * Presenter for the role-selection screen. Picking client or contractor records a click event,
 * enables notifications, stores the role in UserRoleStore, and then asks the router to open that
 * role's screen. The screen event is recorded in onPaused.
 */
package roleselection

import app.analytics.ChoiceRoleClickEvent
import app.analytics.ChoiceRoleScreenEvent
import app.analytics.EventConsumer
import app.ui.base.BasePresenter
import ru.syneren.youfix.entity.enums.UserRole
import userprefs.UserRoleStore

class RoleSelectionPresenter(
    dependencies: BasePresenter.Dependencies,
    private val analytics: EventConsumer,
    private val previewDao: UserRoleStore
) : BasePresenter<State, Any, RoleSelectionView>(dependencies) {

    private val initialState: State = InitialState

    /**
     * The screen event is sent on pause, so it fires each time the screen is left, not when it
     * opens.
     */
    override fun onPaused() {
        analytics.track(ChoiceRoleScreenEvent)
    }

    fun onClientSelected() {
        val role = UserRole.CLIENT
        analytics.track(ChoiceRoleClickEvent(role))
        // Notifications are turned on for either role, before the role itself is saved.
        previewDao.isNotificationsEnabled = true
        previewDao.role = role
        requireRouter().openClientScreen()
    }

    fun onContractorSelected() {
        val role = UserRole.CONTRACTOR
        analytics.track(ChoiceRoleClickEvent(role))
        previewDao.isNotificationsEnabled = true
        previewDao.role = role
        requireRouter().openContractorScreen()
    }
}
