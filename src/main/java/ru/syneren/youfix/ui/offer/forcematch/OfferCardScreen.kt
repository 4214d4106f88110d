/*
 * Describes a navigation screen for the offer card: it builds an OfferFragment by reflection,
 * stores the given binding as its arguments and keys itself by tag or class-name digest.
 */
package ru.syneren.youfix.ui.offer.forcematch

import app.ui.base.ScreenArgs
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import ru.syneren.youfix.ui.offer.card.OfferFragment

internal class OfferCardScreen(
    private val tag: String? = null,
    private val args: FragmentBinding<*>,
) : FragmentScreen {

    /**
     * Untagged instances get a key that ignores args, since it comes from the class name alone.
     */
    override val screenKey: String get() =
        tag ?: OfferFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

    override fun createFragment(factory: FragmentFactory): Fragment {
        // Fails with a cast exception if the created object is not a ScreenArgs; the passed
        // factory is not consulted.
        val fragment = (OfferFragment::class.java.newInstance() as ScreenArgs<*>).fragment
        (fragment as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        return fragment
    }

}
