package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.n_2
import app.common.HashAlgorithm
import hashing.digestHex
import app.ui.base.ScreenArgs
import app.listing.FragmentBinding
import navigation.Screen2
import ru.syneren.youfix.ui.offer.creation.CreateOfferFragment

/**
 * This builds the same fragment type as CreateOfferFragmentFactory, so only a caller-supplied tag
 * tells their keys apart.
 */
class CreateOfferFlowFactory(
    private val tag: String?,
    private val args: FragmentBinding
) : Screen2 {
    override fun createFragment(factory: n_2): Fragment {
        val fragment = (CreateOfferFragment::class.java.newInstance() as ScreenArgs).fragment
        (fragment as ScreenArgs).saveArgs(args)
        return fragment
    }

    /**
     * A null tag gives a SHA-512 digest of the class name.
     */
    override fun screenKey(): String {
        return tag ?: CreateOfferFragment::class.java.simpleName.digestHex(
            HashAlgorithm.SHA_512
        )
    }
}
