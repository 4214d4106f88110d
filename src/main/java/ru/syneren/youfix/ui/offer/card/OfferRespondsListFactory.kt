package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.n_2
import app.ui.base.ScreenArgs
import c6.c_2
import app.common.HashAlgorithm
import common.digestHex
import app.listing.FragmentBinding
import ru.syneren.youfix.ui.respond.list.OfferRespondsListFragment

internal class OfferRespondsListFactory(
    private val customTitle: String?,
    private val args: FragmentBinding
) : c_2 {

    override fun a(screens: n_2): Fragment {
        // Creates OfferRespondsListFragment reflectively through its no-argument constructor and
        // attaches the binding args before anyone sees the fragment.
        return (OfferRespondsListFragment::class.java.newInstance() as ScreenArgs<FragmentBinding>).fragment.also {
            (it as ScreenArgs<FragmentBinding>).saveArgs(args)
        }
    }

    /**
     * A null title falls back to the SHA-512 hex of the fragment's simple name, identical for all
     * untitled screens of this type.
     */
    override fun d(): String = customTitle ?: OfferRespondsListFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)
}
