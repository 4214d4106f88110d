/*
 * Screen for OfferRespondsListFragment that builds the fragment reflectively and attaches the
 * FragmentBinding arguments before handing it to the navigator.
 */
package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.ui.base.ScreenArgs
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import ru.syneren.youfix.ui.respond.list.OfferRespondsListFragment

internal class OfferRespondsListFactory(
    private val customTitle: String?,
    private val args: FragmentBinding<*>
) : FragmentScreen {

    override fun createFragment(factory: FragmentFactory): Fragment {
        // The instance must implement ScreenArgs, and the fragment it exposes must as well, or one
        // of the casts throws.
        return (OfferRespondsListFragment::class.java.newInstance() as ScreenArgs<FragmentBinding<*>>).fragment.also {
            (it as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        }
    }

    /**
     * With no custom title, the key is the class name's digest under SHA_512.
     */
    override val screenKey: String get() = customTitle ?: OfferRespondsListFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)
}
