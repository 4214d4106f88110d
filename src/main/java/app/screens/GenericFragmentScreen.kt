/*
 * Despite its name, the screen always builds a MyTasksContractorFragment reflectively, saves the
 * binding args on it through ScreenArgs, and falls back to a class-name digest when its title is
 * null.
 */
package app.screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.navigation.Screen
import app.offers.list.MyTasksContractorFragment
import app.ui.base.ScreenArgs

class GenericFragmentScreen(private val title: String?, private val args: FragmentBinding<*>) : Screen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        // The fragment class must have a public no-argument constructor and implement ScreenArgs,
        // or the cast fails.
        return (MyTasksContractorFragment::class.java.newInstance() as ScreenArgs<FragmentBinding<*>>).fragment.also { (it as ScreenArgs<FragmentBinding<*>>).saveArgs(args) }
    }

    override fun getTitle(): String {
        return title ?: digestHex(MyTasksContractorFragment::class.java.simpleName, HashAlgorithm.SHA_512)
    }
}
