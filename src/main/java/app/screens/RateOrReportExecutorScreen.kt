/*
 * Reflectively builds the rate-or-report fragment, stores the binding args on it via
 * ScreenArgs.saveArgs, and returns the supplied title, or when it is null a SHA-512 digestHex of
 * the fragment class name.
 */
package app.screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.navigation.Screen
import app.ui.base.ScreenArgs
import ru.syneren.youfix.ui.review.updated.rate.RateOrReportExecutorFragment

class RateOrReportExecutorScreen(private val title: String?, private val args: FragmentBinding<*>) : Screen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        // Requires a public no-argument constructor, and the object returned by fragment must
        // itself implement ScreenArgs.
        return (RateOrReportExecutorFragment::class.java.newInstance() as ScreenArgs<FragmentBinding<*>>).fragment.also { (it as ScreenArgs<FragmentBinding<*>>).saveArgs(args) }
    }

    override fun getTitle(): String {
        return title ?: digestHex(RateOrReportExecutorFragment::class.java.simpleName, HashAlgorithm.SHA_512)
    }
}
