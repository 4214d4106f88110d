/*
 * Despite its general name, always builds a UserMenuFragment, gives it the binding via saveArgs,
 * and keys it by tag or by hashed class name.
 */
package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.ui.base.ScreenArgs
import app.listing.FragmentBinding
import app.screens.UserMenuFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen

class GenericFragmentFactory(
    private val tag: String?,
    private val args: FragmentBinding<*>
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        // Reflective creation; the fragment must implement ScreenArgs for both casts to succeed.
        val fragment = (UserMenuFragment::class.java.newInstance() as ScreenArgs<*>).fragment
        (fragment as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        return fragment
    }

    override val screenKey: String get() {
        // Hex digest of "UserMenuFragment" when no tag is given.
        return tag ?: UserMenuFragment::class.java.simpleName.digestHex(
            HashAlgorithm.SHA_512
        )
    }
}
