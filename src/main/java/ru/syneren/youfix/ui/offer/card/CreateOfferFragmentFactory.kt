/*
 * Creates a CreateOfferFragment, passes it the binding through ScreenArgs.saveArgs and returns it.
 * The screen key is the tag, or a SHA-512 hash of the class name.
 */
package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.ui.base.ScreenArgs
import app.listing.FragmentBinding
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.syneren.youfix.ui.offer.creation.CreateOfferFragment

class CreateOfferFragmentFactory(
    private val tag: String?,
    private val args: FragmentBinding<*>
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        val fragment = (CreateOfferFragment::class.java.newInstance() as ScreenArgs<*>).fragment
        (fragment as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        return fragment
    }

    override val screenKey: String get() {
        // Matches CreateOfferFlowFactory's key when no tag is given, so an explicit tag is the
        // only way to tell the two apart.
        return tag ?: CreateOfferFragment::class.java.simpleName.digestHex(
            HashAlgorithm.SHA_512
        )
    }
}
