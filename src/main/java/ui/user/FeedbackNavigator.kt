/*
 * Routing contract the feedback presenter uses to open a start screen after a send.
 */
package ui.user

import app.user.startscreen.StartScreen

interface FeedbackNavigator {
    fun openScreen(screen: StartScreen)
}
