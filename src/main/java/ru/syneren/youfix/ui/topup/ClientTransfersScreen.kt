/*
 * Navigation screen that opens UserMenuFragment carrying a given argument binding;
 * TopUpWebViewFragment uses it to return to the client transfers list.
 */
package ru.syneren.youfix.ui.topup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.ui.base.ArgumentsHolder as ArgsHolder
import app.listing.FragmentBinding
import app.screens.UserMenuFragment
import app.common.HashAlgorithm
import app.common.digestHex as hash

class ClientTransfersScreen(
    val name: String?,
    val args: FragmentBinding<*>,
) : FragmentScreen {
    /**
     * Ignores the factory: the fragment class is instantiated by reflection, then the binding is
     * saved into the fragment it exposes.
     */
    override fun createFragment(factory: FragmentFactory): Fragment =
        (UserMenuFragment::class.java.newInstance() as ArgsHolder).fragment.apply {
            (this as ArgsHolder).saveArgs(args)
        }

    /**
     * All unnamed instances share one key, the SHA-512 hex digest of the fragment class's simple
     * name.
     */
    override val screenKey: String
        get() = name ?: UserMenuFragment::class.java.simpleName.hash(HashAlgorithm.SHA_512)
}
