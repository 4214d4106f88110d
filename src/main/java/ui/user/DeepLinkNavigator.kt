/*
 * Navigation contract that opens a start screen, optionally with an app-content deep link.
 */
package ui.user

import app.user.startscreen.StartScreen
import ru.syneren.youfix.entity.model.DeepLink

interface DeepLinkNavigator {
    fun openAppContent(screen: StartScreen, deepLink: DeepLink.AppContent?)
}
