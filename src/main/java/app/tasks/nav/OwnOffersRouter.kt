package app.tasks.nav

import com.github.terrakok.cicerone.Router

/**
 * The app's router: the screens' navigation commands, applied by the navigator the activity sets.
 */
open class OwnOffersRouter : Router()
