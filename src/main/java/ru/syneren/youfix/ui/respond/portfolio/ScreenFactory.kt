/*
 * Builds Cicerone screens for AboutExecutorFragment. createFragment instantiates it by reflection,
 * ignoring the given FragmentFactory, then stores the args on its ScreenArgs fragment. The key is
 * the tag, or else the SHA-512 hex of the class name, shared by all null-tag screens.
 */
package ru.syneren.youfix.ui.respond.portfolio

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.ui.base.ScreenArgs
import com.github.terrakok.cicerone.androidx.FragmentScreen

class ScreenFactory(
    private val tag: String?,
    private val args: FragmentBinding<*>
) : FragmentScreen {

    override fun createFragment(factory: FragmentFactory): Fragment {
        val fragment = (AboutExecutorFragment::class.java.newInstance() as ScreenArgs<*>).fragment
        (fragment as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        return fragment
    }

    override val screenKey: String get() {
        return tag ?: AboutExecutorFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)
    }

}
