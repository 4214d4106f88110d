/*
 * Cicerone screen that builds the review fragment and stores the given fragment arguments in it
 * before returning it.
 */
package ru.syneren.youfix.ui.offer.forcematch

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.ui.base.ArgsFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding

class ReviewScreen(
    private val name: String? = null,
    private val args: FragmentBinding<*>
) : FragmentScreen {

    override fun createFragment(factory: FragmentFactory): Fragment {
        // The reflectively created instance is cast to ArgsFragment, and its fragment property is
        // the one returned.
        val fragment = (ReviewForceMatchRequestFragment::class.java.newInstance() as ArgsFragment).fragment
        (fragment as ArgsFragment).saveArgs(args)
        return fragment
    }

    override val screenKey: String
        get() = name ?: ReviewForceMatchRequestFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)
}
