/*
 * Produces a CreateOfferFragment that carries the given binding. It is created by reflection and
 * filled through ScreenArgs.saveArgs before it is returned.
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

class CreateOfferFlowFactory(
    private val tag: String?,
    private val args: FragmentBinding<*>
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        // Reflective creation; both casts throw unless the fragment implements ScreenArgs.
        val fragment = (CreateOfferFragment::class.java.newInstance() as ScreenArgs<*>).fragment
        (fragment as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        return fragment
    }

    override val screenKey: String get() {
        // With a null tag this key equals the one from CreateOfferFragmentFactory, since both hash
        // CreateOfferFragment's simple name.
        return tag ?: CreateOfferFragment::class.java.simpleName.digestHex(
            HashAlgorithm.SHA_512
        )
    }
}
