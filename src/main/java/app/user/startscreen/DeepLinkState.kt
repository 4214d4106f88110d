/*
 * Mutable holder for the deep-link app content and the chosen StartScreen.
 */
package app.user.startscreen

import ru.syneren.youfix.entity.model.DeepLink

interface DeepLinkState {

    var appContent: DeepLink.AppContent?
    var screen: StartScreen
}
