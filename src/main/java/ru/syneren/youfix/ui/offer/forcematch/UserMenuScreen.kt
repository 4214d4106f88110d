package ru.syneren.youfix.ui.offer.forcematch

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import base.FragmentWithArgs
import c6.c_2
import app.common.HashAlgorithm
import common.digestHex
import app.listing.FragmentBinding
import app.screens.UserMenuFragment

/**
 * Builds UserMenuFragment and stores args on it through FragmentWithArgs; args must be of the type
 * that fragment expects.
 */
internal class UserMenuScreen(
    private val tag: String? = null,
    private val args: FragmentBinding<*>,
) : c_2 {

    /**
     * With no tag, the key is the SHA-512 hex of the class simple name, so every untagged instance
     * shares one key.
     */
    override fun d(): String =
        tag ?: UserMenuFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

    override fun a(factory: FragmentFactory): Fragment {
        val fragment = (UserMenuFragment::class.java.newInstance() as FragmentWithArgs).fragment
        (fragment as FragmentWithArgs).saveArgs(args)
        return fragment
    }

}
