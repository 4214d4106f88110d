/*
 * Screen for RateOrReportExecutorFragment that creates the fragment by reflection, writes the
 * binding into it with saveArgs, and computes its key.
 */
package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.ui.base.ScreenArgs
import app.listing.FragmentBinding
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.syneren.youfix.ui.review.updated.rate.RateOrReportExecutorFragment

class RateOrReportExecutorFragmentFactory(
    private val tag: String?,
    private val args: FragmentBinding<*>
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        // The generic cast to ScreenArgs<FragmentBinding<*>> is unchecked; at runtime only the
        // ScreenArgs interface itself is verified.
        val fragment = (RateOrReportExecutorFragment::class.java.newInstance() as ScreenArgs<*>).fragment
        (fragment as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        return fragment
    }

    override val screenKey: String get() {
        // Falls back to hashing the simple class name when tag is null.
        return tag ?: RateOrReportExecutorFragment::class.java.simpleName.digestHex(
            HashAlgorithm.SHA_512
        )
    }
}
