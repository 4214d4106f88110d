package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.n_2
import app.common.HashAlgorithm
import hashing.digestHex
import app.ui.base.ScreenArgs
import app.listing.FragmentBinding
import navigation.Screen2
import ru.syneren.youfix.ui.offer.creation.CreateOfferFragment

class CreateOfferFragmentFactory(
    private val tag: String?,
    private val args: FragmentBinding
) : Screen2 {
    /**
     * Args are saved on the fragment returned by ScreenArgs.fragment, which need not be the
     * reflected instance.
     */
    override fun createFragment(factory: n_2): Fragment {
        val fragment = (CreateOfferFragment::class.java.newInstance() as ScreenArgs).fragment
        (fragment as ScreenArgs).saveArgs(args)
        return fragment
    }

    /**
     * Without a tag, CreateOfferFlowFactory yields this same key.
     */
    override fun screenKey(): String {
        return tag ?: CreateOfferFragment::class.java.simpleName.digestHex(
            HashAlgorithm.SHA_512
        )
    }
}
