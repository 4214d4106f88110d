package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.n_2
import app.common.HashAlgorithm
import hashing.digestHex
import app.ui.base.ScreenArgs
import app.listing.FragmentBinding
import navigation.Screen2
import ru.syneren.youfix.ui.complaint.OfferComplaintFragment

class OfferComplaintFragmentFactory(
    private val tag: String?,
    private val args: FragmentBinding
) : Screen2 {
    /**
     * Args are saved before the fragment is returned, so callers never receive it without them.
     */
    override fun createFragment(factory: n_2): Fragment {
        val fragment = (OfferComplaintFragment::class.java.newInstance() as ScreenArgs).fragment
        (fragment as ScreenArgs).saveArgs(args)
        return fragment
    }

    /**
     * Without a tag, every complaint screen gets one identical key.
     */
    override fun screenKey(): String {
        return tag ?: OfferComplaintFragment::class.java.simpleName.digestHex(
            HashAlgorithm.SHA_512
        )
    }
}
