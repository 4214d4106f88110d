package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.n_2
import app.common.HashAlgorithm
import hashing.digestHex
import app.ui.base.ScreenArgs
import app.listing.FragmentBinding
import navigation.Screen2
import ru.syneren.youfix.ui.respond.portfolio.AboutExecutorFragment

class AboutExecutorFragmentFactory(
    private val tag: String?,
    private val args: FragmentBinding
) : Screen2 {
    /**
     * Each call builds a new fragment, and every one carries the same args.
     */
    override fun createFragment(factory: n_2): Fragment {
        val fragment = (AboutExecutorFragment::class.java.newInstance() as ScreenArgs).fragment
        (fragment as ScreenArgs).saveArgs(args)
        return fragment
    }

    /**
     * Renaming AboutExecutorFragment changes the untagged key, because the key hashes simpleName.
     */
    override fun screenKey(): String {
        return tag ?: AboutExecutorFragment::class.java.simpleName.digestHex(
            HashAlgorithm.SHA_512
        )
    }
}
