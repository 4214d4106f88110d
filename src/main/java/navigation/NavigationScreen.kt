package navigation

/**
 * A fragment screen whose key is given by a function.
 */
interface NavigationScreen : FragmentScreen {
    fun screenKey(): String

    override val screenKey: String
        get() = screenKey()
}
