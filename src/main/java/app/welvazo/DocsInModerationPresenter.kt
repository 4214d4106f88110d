/*
 * Presenter for the documents-in-moderation screen. On start it logs the screen and resets and
 * relaunches urgent notifications. On the start-screen action it routes to stored app content or
 * to an empty screen.
 */
package app.welvazo

import app.analytics.ClickDocsInModeration
import app.analytics.EventConsumer
import app.analytics.ScreenName
import app.notifications.UrgentNotificationsInfoSource
import app.ui.base.BasePresenter
import app.user.startscreen.DeepLinkState
import welvazo.DocsInModerationCallbacks as DocsInModerationState
import welvazo.DocsInModerationViewState as DocsInModerationListener

class DocsInModerationPresenter(
        deps: BasePresenter.Dependencies,
        private val urgentNotificationsInfoSource: UrgentNotificationsInfoSource,
        private val startScreenDao: DeepLinkState,
        private val analytics: EventConsumer
) : BasePresenter<DocsInModerationListener, DocsInModerationState, DocsInModerationRouter>(deps) {

    private val listener: DocsInModerationListener = object : DocsInModerationListener {}

    /**
     * Routes by the stored appContent and then clears it, so a later call falls back to the empty
     * screen instead of reopening the same content.
     */
    fun navigateFromStartScreen() {
        analytics.track(ClickDocsInModeration)
        val appContent = startScreenDao.appContent
        if (appContent == null) {
            requireRouter().showEmptyScreen()
        } else {
            requireRouter().openAppContent(startScreenDao.screen, appContent)
        }
        startScreenDao.appContent = null
    }

    /**
     * The notified flag is reset before the startup launch, on every start.
     */
    override fun onStarted() {
        super.onStarted()
        analytics.track(ScreenName.DOCS_IN_MODERATION_SCREEN)
        urgentNotificationsInfoSource.resetUserNotified()
        urgentNotificationsInfoSource.launchStartUp()
    }
}
