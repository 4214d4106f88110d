package app.navigation

import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * A fragment screen keyed by its title.
 */
interface Screen : FragmentScreen {
    fun getTitle(): String

    override val screenKey: String
        get() = getTitle()
}
