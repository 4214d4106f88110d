/*
 * Opens OfferComplaintFragment: an instance is built by reflection and the binding is saved onto
 * it through ScreenArgs before it is returned. The key comes from the tag or a class-name hash.
 */
package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.ui.base.ScreenArgs
import app.listing.FragmentBinding
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.syneren.youfix.ui.complaint.OfferComplaintFragment

class OfferComplaintFragmentFactory(
    private val tag: String?,
    private val args: FragmentBinding<*>
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        // Any exception from the constructor or the casts propagates to the caller.
        val fragment = (OfferComplaintFragment::class.java.newInstance() as ScreenArgs<*>).fragment
        (fragment as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        return fragment
    }

    override val screenKey: String get() {
        return tag ?: OfferComplaintFragment::class.java.simpleName.digestHex(
            HashAlgorithm.SHA_512
        )
    }
}
