package ru.syneren.youfix.ui.offer.forcematch

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import base.FragmentWithArgs
import c6.c_2
import app.common.HashAlgorithm
import common.digestHex
import app.listing.FragmentBinding
import ru.syneren.youfix.ui.respond.list.OfferRespondsListFragment

/**
 * Creates OfferRespondsListFragment and stores args on it through FragmentWithArgs before handing
 * it back.
 */
internal class OfferRespondsScreen(
    private val tag: String? = null,
    private val args: FragmentBinding<*>,
) : c_2 {

    /**
     * With no tag, the key is the SHA-512 hex of the class simple name, so untagged instances
     * share it.
     */
    override fun d(): String =
        tag ?: OfferRespondsListFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

    override fun a(factory: FragmentFactory): Fragment {
        val fragment = (OfferRespondsListFragment::class.java.newInstance() as FragmentWithArgs).fragment
        (fragment as FragmentWithArgs).saveArgs(args)
        return fragment
    }

}
