/*
 * Defines a Cicerone screen that pushes AddressFieldsFragment with the given args. Without an
 * explicit key, it derives its key from the same class name as AddressFieldsScreen, so both
 * resolve to equal keys.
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

class AddressFieldsPushScreen(
    private val key: String? = null,
    private val args: FragmentBinding<*>
) : FragmentScreen {
    override val screenKey: String
        get() = key ?: AddressFieldsFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

    @Suppress("UNCHECKED_CAST")
    override fun createFragment(factory: FragmentFactory): Fragment {
        // Reflection needs a no-argument constructor, and the unchecked cast expects the fragment
        // to accept FragmentBinding args.
        val fragment = (AddressFieldsFragment::class.java.newInstance() as ScreenArgs<*>).fragment
        (fragment as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        return fragment
    }
}
