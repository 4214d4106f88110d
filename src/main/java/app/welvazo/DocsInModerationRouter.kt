/*
 * Navigation targets for the moderation screen: an empty screen, or app content opened at a start
 * screen.
 */
package app.welvazo

import app.user.startscreen.StartScreen
import ru.syneren.youfix.entity.model.DeepLink

interface DocsInModerationRouter {
    fun showEmptyScreen()
    fun openAppContent(screen: StartScreen, content: DeepLink.AppContent)
}
