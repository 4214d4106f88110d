/*
 * Defines a Cicerone screen that opens ChooseAddressOnMapFragment with the given binding args. Its
 * key is the caller's key, or otherwise the fragment's simple class name passed through digestHex
 * with SHA_512.
 */
package ru.syneren.youfix.ui.address.creation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.ui.base.ScreenArgs
import ru.syneren.youfix.ui.address.selection.ChooseAddressOnMapFragment

class ChooseAddressOnMapScreen(
    private val key: String? = null,
    private val args: FragmentBinding<*>
) : FragmentScreen {
    override val screenKey: String
        get() = key ?: ChooseAddressOnMapFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

    @Suppress("UNCHECKED_CAST")
    override fun createFragment(factory: FragmentFactory): Fragment {
        // Creates the fragment by reflection, takes its ScreenArgs.fragment and stores args in it
        // before handing it to the navigator.
        val fragment = (ChooseAddressOnMapFragment::class.java.newInstance() as ScreenArgs<*>).fragment
        (fragment as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        return fragment
    }
}
