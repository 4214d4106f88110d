/*
 * Screen for the offers search fragment that instantiates it reflectively, saves the binding args
 * on it through ScreenArgs, and titles itself with the given title or a class-name digest.
 */
package app.screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.navigation.Screen
import app.ui.base.ScreenArgs
import ru.syneren.youfix.ui.offer.offerSearch.OffersSearchFragment

class OffersSearchScreen(private val title: String?, private val args: FragmentBinding<*>) : Screen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        // The factory parameter plays no part; the class's no-argument constructor is called
        // directly.
        return (OffersSearchFragment::class.java.newInstance() as ScreenArgs<FragmentBinding<*>>).fragment.also { (it as ScreenArgs<FragmentBinding<*>>).saveArgs(args) }
    }

    override fun getTitle(): String {
        return title ?: digestHex(OffersSearchFragment::class.java.simpleName, HashAlgorithm.SHA_512)
    }
}
