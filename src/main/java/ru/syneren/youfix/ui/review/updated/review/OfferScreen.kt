/*
 * Supplies the Cicerone screen that opens OfferFragment with a stored binding. createFragment
 * builds and fills the fragment; screenKey identifies the screen.
 */
package ru.syneren.youfix.ui.review.updated.review

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.ui.base.ArgsFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import ru.syneren.youfix.ui.offer.card.OfferFragment

class OfferScreen(
    private val key: String? = null,
    private val args: FragmentBinding<*>,
) : FragmentScreen {

    override fun createFragment(factory: FragmentFactory): Fragment {
        // The factory argument is not used. OfferFragment is created by reflection, and saveArgs
        // attaches the binding.
        val fragment = (OfferFragment::class.java.newInstance() as ArgsFragment).fragment
        (fragment as ArgsFragment).saveArgs(args)
        return fragment
    }

    /**
     * Without an explicit key, the key is the SHA-512 hex digest of OfferFragment's simple class
     * name.
     */
    override val screenKey: String
        get() = key ?: OfferFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)
}
