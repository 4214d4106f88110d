/*
 * Cicerone screen that creates ExecutorAddressCreationStepsFragment and attaches the given
 * arguments to it. Its key is the optional tag or, when no tag is given, a SHA-512 hex digest of
 * that fragment's class name.
 */
package ru.syneren.youfix.ui.lanratra.flow.address.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.common.HashAlgorithm
import app.common.digestHex
import app.ui.base.ArgsFragment
import app.listing.FragmentBinding

class ChildFragmentFactory(
    private val tag: String? = null,
    private val args: FragmentBinding<*>,
) : FragmentScreen {

    // Without an explicit tag the key is a hash of the target fragment's class name
    override val screenKey: String
        get() = tag ?: ExecutorAddressCreationStepsFragment::class.java.simpleName.digestHex(
            HashAlgorithm.SHA_512
        )

    /**
     * The fragment is created by reflection, so its class needs a public no-argument constructor,
     * and the args are saved on the instance before it is returned.
     */
    override fun createFragment(factory: FragmentFactory): Fragment {
        return (ExecutorAddressCreationStepsFragment::class
            .java
            .newInstance() as ArgsFragment)
            .asFragment()
            .apply {
                (this as ArgsFragment).saveArgs(args)
            }
    }
}
