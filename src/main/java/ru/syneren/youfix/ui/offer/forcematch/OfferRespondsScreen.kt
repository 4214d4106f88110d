/*
 * Describes a navigation screen for the list of responds to an offer, creating
 * OfferRespondsListFragment by reflection and handing it the given argument binding before
 * navigation uses it.
 */
package ru.syneren.youfix.ui.offer.forcematch

import app.ui.base.ScreenArgs
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import ru.syneren.youfix.ui.respond.list.OfferRespondsListFragment

internal class OfferRespondsScreen(
    private val tag: String? = null,
    private val args: FragmentBinding<*>,
) : FragmentScreen {

    /**
     * With no tag, the key is the digest of the list fragment's simple name, so it does not vary
     * with args.
     */
    override val screenKey: String get() =
        tag ?: OfferRespondsListFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

    override fun createFragment(factory: FragmentFactory): Fragment {
        // The no-arg constructor is called directly rather than through the factory, and saveArgs
        // runs before the fragment is returned.
        val fragment = (OfferRespondsListFragment::class.java.newInstance() as ScreenArgs<*>).fragment
        (fragment as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        return fragment
    }

}
