package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.n_2
import app.common.HashAlgorithm
import hashing.digestHex
import app.ui.base.ScreenArgs
import app.listing.FragmentBinding
import navigation.Screen2
import ru.syneren.youfix.ui.respond.add.AddRespondFragment

class AddRespondFragmentFactory(
    private val tag: String?,
    private val args: FragmentBinding
) : Screen2 {
    /**
     * Reflection throws if AddRespondFragment lacks an accessible no-arg constructor. The factory
     * argument is never read.
     */
    override fun createFragment(factory: n_2): Fragment {
        val fragment = (AddRespondFragment::class.java.newInstance() as ScreenArgs).fragment
        (fragment as ScreenArgs).saveArgs(args)
        return fragment
    }

    /**
     * Any non-null tag, even an empty one, wins over the hash.
     */
    override fun screenKey(): String {
        return tag ?: AddRespondFragment::class.java.simpleName.digestHex(
            HashAlgorithm.SHA_512
        )
    }
}
