package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.n_2
import app.common.HashAlgorithm
import hashing.digestHex
import app.ui.base.ScreenArgs
import app.listing.FragmentBinding
import app.screens.UserMenuFragment
import navigation.Screen2

/**
 * Despite its name, this always builds UserMenuFragment.
 */
class GenericFragmentFactory(
    private val tag: String?,
    private val args: FragmentBinding
) : Screen2 {
    override fun createFragment(factory: n_2): Fragment {
        val fragment = (UserMenuFragment::class.java.newInstance() as ScreenArgs).fragment
        (fragment as ScreenArgs).saveArgs(args)
        return fragment
    }

    /**
     * The key falls back to a SHA-512 digest of UserMenuFragment's simple name.
     */
    override fun screenKey(): String {
        return tag ?: UserMenuFragment::class.java.simpleName.digestHex(
            HashAlgorithm.SHA_512
        )
    }
}
