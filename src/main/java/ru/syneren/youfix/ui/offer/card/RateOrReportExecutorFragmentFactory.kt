package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.n_2
import app.common.HashAlgorithm
import hashing.digestHex
import app.ui.base.ScreenArgs
import app.listing.FragmentBinding
import navigation.Screen2
import ru.syneren.youfix.ui.review.updated.rate.RateOrReportExecutorFragment

class RateOrReportExecutorFragmentFactory(
    private val tag: String?,
    private val args: FragmentBinding
) : Screen2 {
    /**
     * The factory argument is ignored. Creation goes through reflection, so a missing no-arg
     * constructor fails only at runtime.
     */
    override fun createFragment(factory: n_2): Fragment {
        val fragment = (RateOrReportExecutorFragment::class.java.newInstance() as ScreenArgs).fragment
        (fragment as ScreenArgs).saveArgs(args)
        return fragment
    }

    /**
     * A null tag means the key is the class-name hash.
     */
    override fun screenKey(): String {
        return tag ?: RateOrReportExecutorFragment::class.java.simpleName.digestHex(
            HashAlgorithm.SHA_512
        )
    }
}
