package ru.syneren.youfix.ui.offer.forcematch

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import base.FragmentWithArgs
import c6.c_2
import app.common.HashAlgorithm
import common.digestHex
import app.listing.FragmentBinding
import ru.syneren.youfix.ui.offer.card.OfferFragment

/**
 * Creates OfferFragment with the given args. d() gives the same untagged key as OfferCardScreen.
 */
internal class CardFragmentScreen(
    private val tag: String? = null,
    private val args: FragmentBinding<*>,
) : c_2 {

    /**
     * With no tag, the key is the SHA-512 hex of OfferFragment's simple name.
     */
    override fun d(): String =
        tag ?: OfferFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

    override fun a(factory: FragmentFactory): Fragment {
        val fragment = (OfferFragment::class.java.newInstance() as FragmentWithArgs).fragment
        (fragment as FragmentWithArgs).saveArgs(args)
        return fragment
    }

}
