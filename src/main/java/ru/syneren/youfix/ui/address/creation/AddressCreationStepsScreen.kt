/*
 * Defines a Cicerone screen that opens AddressCreationStepsFragment with the given binding args.
 * Its key is the caller's key, or otherwise the fragment's simple class name passed through
 * digestHex with SHA_512.
 */
package ru.syneren.youfix.ui.address.creation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.ui.base.ScreenArgs
import ru.syneren.youfix.ui.address.steps.AddressCreationStepsFragment

class AddressCreationStepsScreen(
    private val key: String? = null,
    private val args: FragmentBinding<*>
): FragmentScreen {
    override val screenKey: String
        get() = key ?: AddressCreationStepsFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

    @Suppress("UNCHECKED_CAST")
    override fun createFragment(factory: FragmentFactory): Fragment {
        // The fragment is built by reflection through its no-argument constructor, and args are
        // handed over through saveArgs before it is returned.
        val fragment = (AddressCreationStepsFragment::class.java.newInstance() as ScreenArgs<*>).fragment
        (fragment as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        return fragment
    }
}
