/*
 * Screen for the feedback fragment: it builds the fragment by reflection, stores the binding args
 * on it via ScreenArgs, and reports the given title or a digestHex fallback.
 */
package app.screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.navigation.Screen
import app.ui.base.ScreenArgs
import ru.syneren.youfix.ui.user.FeedbackFragment

class FeedbackScreen(private val title: String?, private val args: FragmentBinding<*>) : Screen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        // Throws if the class lacks a public no-argument constructor or is not a ScreenArgs.
        return (FeedbackFragment::class.java.newInstance() as ScreenArgs<FragmentBinding<*>>).fragment.also { (it as ScreenArgs<FragmentBinding<*>>).saveArgs(args) }
    }

    override fun getTitle(): String {
        return title ?: digestHex(FeedbackFragment::class.java.simpleName, HashAlgorithm.SHA_512)
    }
}
