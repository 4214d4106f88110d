package app.tasks.nav

import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen

/**
 * The app's router: the screens' navigation commands, applied by the navigator the activity sets.
 */
open class OwnOffersRouter : Router() {
    /** Shows the screen of the chosen tab in place of the one shown before. */
    fun pushScreen(screen: Screen) = replaceScreen(screen)

    /** Leaves that many screens in one go. */
    fun exitTimes(times: Int) = executeCommands(*Array(times) { Back() })
}
