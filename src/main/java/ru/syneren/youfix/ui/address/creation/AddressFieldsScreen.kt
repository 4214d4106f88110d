/*
 * Defines a Cicerone screen for AddressFieldsFragment, used as the first screen of a new chain.
 * Without an explicit key, its key is the fragment's simple class name run through digestHex with
 * SHA_512.
 */
package ru.syneren.youfix.ui.address.creation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.ui.base.ScreenArgs
import ru.syneren.youfix.ui.address.fields.AddressFieldsFragment

class AddressFieldsScreen(
    private val key: String? = null,
    private val args: FragmentBinding<*>
) : FragmentScreen {
    override val screenKey: String
        get() = key ?: AddressFieldsFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

    @Suppress("UNCHECKED_CAST")
    override fun createFragment(factory: FragmentFactory): Fragment {
        // Args reach the new fragment only through saveArgs. The factory parameter plays no part
        // in building it.
        val fragment = (AddressFieldsFragment::class.java.newInstance() as ScreenArgs<*>).fragment
        (fragment as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        return fragment
    }
}
