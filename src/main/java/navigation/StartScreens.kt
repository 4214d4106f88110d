package navigation

import app.user.startscreen.StartScreen
import ui.user.createScreen

/**
 * The screen a start screen opens.
 */
fun StartScreen.toScreen(): FragmentScreen = createScreen()
