/*
 * Describes a navigation screen for the user menu, creating UserMenuFragment by reflection and
 * saving the given argument binding into it, keyed by tag or class-name digest.
 */
package ru.syneren.youfix.ui.offer.forcematch

import app.ui.base.ScreenArgs
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.screens.UserMenuFragment

internal class UserMenuScreen(
    private val tag: String? = null,
    private val args: FragmentBinding<*>,
) : FragmentScreen {

    /**
     * Without a tag, every instance shares a key taken from the class name alone.
     */
    override val screenKey: String get() =
        tag ?: UserMenuFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

    override fun createFragment(factory: FragmentFactory): Fragment {
        // Created through the no-arg constructor and not through the factory; it throws if the
        // object is not a ScreenArgs.
        val fragment = (UserMenuFragment::class.java.newInstance() as ScreenArgs<*>).fragment
        (fragment as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        return fragment
    }

}
