/*
 * Supplies the Cicerone screen that opens UserMenuFragment with the given binding. The navigator
 * calls createFragment to get the fragment and reads screenKey to tell screens apart.
 */
package ru.syneren.youfix.ui.review.updated.review

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.ui.base.ArgsFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.screens.UserMenuFragment

internal class ClientTasksScreen(
    private val key: String? = null,
    private val args: FragmentBinding<*>,
) : FragmentScreen {

    override fun createFragment(factory: FragmentFactory): Fragment {
        // The factory argument is not used. The fragment is created by reflection, and the stored
        // binding is attached through saveArgs.
        val fragment = (UserMenuFragment::class.java.newInstance() as ArgsFragment).fragment
        (fragment as ArgsFragment).saveArgs(args)
        return fragment
    }

    /**
     * Without an explicit key, the key is the SHA-512 hex digest of the fragment's simple class
     * name.
     */
    override val screenKey: String
        get() = key ?: UserMenuFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)
}
