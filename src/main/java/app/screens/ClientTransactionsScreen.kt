/*
 * Navigation screen that creates its fragment by reflection, stores the binding args on it through
 * ScreenArgs, and titles itself with the given title or a SHA-512 digestHex of the fragment class
 * name.
 */
package app.screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.navigation.Screen
import app.ui.base.ScreenArgs
import ru.syneren.youfix.ui.transactions.client.ClientTransactionsFragment

class ClientTransactionsScreen(private val title: String?, private val args: FragmentBinding<*>) : Screen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        // Reflection needs a public no-argument constructor, and the object returned by fragment
        // is cast to ScreenArgs again before saveArgs.
        return (ClientTransactionsFragment::class.java.newInstance() as ScreenArgs<FragmentBinding<*>>)
            .fragment
            .also { (it as ScreenArgs<FragmentBinding<*>>).saveArgs(args) }
    }

    override fun getTitle(): String {
        return title ?: digestHex(ClientTransactionsFragment::class.java.simpleName, HashAlgorithm.SHA_512)
    }
}
