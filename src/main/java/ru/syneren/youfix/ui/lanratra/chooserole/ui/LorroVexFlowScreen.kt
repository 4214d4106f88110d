/*
 * Cicerone screen that builds the LorroVex flow fragment and attaches the given args to it before
 * returning it. Screens created without a name all get the same key.
 */
package ru.syneren.youfix.ui.lanratra.chooserole.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.ui.base.ArgsFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import ru.syneren.youfix.ui.lanratra.flow.host.ui.LorroVexFlowFragment

class LorroVexFlowScreen(
        private val name: String? = null,
        private val args: FragmentBinding<*>
) : FragmentScreen {

    override fun createFragment(factory: FragmentFactory): Fragment {
        // The passed FragmentFactory is ignored and the class is created by reflection; the cast
        // throws ClassCastException if the result is not an ArgsFragment.
        val fragment = LorroVexFlowFragment::class.java.newInstance().asFragment()
        (fragment as ArgsFragment).saveArgs(args)
        return fragment
    }

    // Without an explicit name the key is a SHA-512 hash of the fragment's class name
    override val screenKey: String
        get() = name ?: LorroVexFlowFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)
}
