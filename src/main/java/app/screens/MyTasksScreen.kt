/*
 * Screen that reflectively builds MyTasksClientFragment, hands it the stored binding args through
 * ScreenArgs.saveArgs, and returns the given title or a SHA-512 digestHex of the class name.
 */
package app.screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.navigation.Screen
import app.ui.base.ScreenArgs
import ru.syneren.youfix.ui.offerlist.MyTasksClientFragment

class MyTasksScreen(private val title: String?, private val args: FragmentBinding<*>) : Screen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return (MyTasksClientFragment::class.java.newInstance() as ScreenArgs<FragmentBinding<*>>).fragment.also { (it as ScreenArgs<FragmentBinding<*>>).saveArgs(args) }
    }

    override fun getTitle(): String {
        // The fallback depends only on the class name, so every untitled instance reports the same
        // title.
        return title ?: digestHex(MyTasksClientFragment::class.java.simpleName, HashAlgorithm.SHA_512)
    }
}
