package navigation

import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * A fragment screen keyed by its tag.
 */
interface Screen : FragmentScreen {
    fun screenTag(): String = this::class.java.name

    override val screenKey: String
        get() = screenTag()
}
