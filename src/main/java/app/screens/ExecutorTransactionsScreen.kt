/*
 * Navigation screen that reflectively instantiates the executor transactions fragment, passes it
 * the binding args via ScreenArgs.saveArgs, and supplies a title, using a digest of the class name
 * when no title was given.
 */
package app.screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.navigation.Screen
import app.ui.base.ScreenArgs
import ru.syneren.youfix.ui.transactions.executor.ExecutorTransactionsFragment

class ExecutorTransactionsScreen(private val title: String?, private val args: FragmentBinding<*>) : Screen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return (ExecutorTransactionsFragment::class.java.newInstance() as ScreenArgs<FragmentBinding<*>>).fragment.also { (it as ScreenArgs<FragmentBinding<*>>).saveArgs(args) }
    }

    override fun getTitle(): String {

        // A non-null title wins; otherwise the fallback is computed from the class's simple name
        // with SHA_512, so it is the same for every instance.
        return title ?: digestHex(ExecutorTransactionsFragment::class.java.simpleName, HashAlgorithm.SHA_512)
    }
}
