/*
 * Drives the role-choice start screen. Each choice is tracked as an analytics event, and then the
 * router opens the screen for that role.
 */
package startscreen

import app.analytics.ChoiceRoleClickEvent
import app.analytics.ChoiceRoleScreenEvent
import app.analytics.EventConsumer
import app.ui.base.BasePresenter
import app.user.startscreen.DeepLinkState
import ru.syneren.youfix.entity.enums.UserRole

class StartScreenPresenter(
    deps: BasePresenter.Dependencies,
    private val analytics: EventConsumer,
    private val startScreenDao: DeepLinkState
) : BasePresenter<ViewState, Any, StartScreenView>(deps) {

    private val viewState: ViewState = EmptyViewState

    fun onClientRoleChosen() {
        analytics.track(ChoiceRoleClickEvent(UserRole.CLIENT))
        requireRouter().openAppContent(startScreenDao.screen, startScreenDao.appContent)
        // Cleared after use, so any pending app content is opened only once; a later client choice
        // passes null.
        startScreenDao.appContent = null
    }

    fun onContractorRoleChosen() {
        analytics.track(ChoiceRoleClickEvent(UserRole.CONTRACTOR))
        requireRouter().openContractorScreen()
    }

    override fun onPaused() {
        // Tracked on every pause, not just the first one.
        analytics.track(ChoiceRoleScreenEvent)
    }
}
