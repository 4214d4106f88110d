/*
 * Navigation screen that creates an AboutExecutorFragment by reflection and saves the binding on
 * it through ScreenArgs before returning it. It is keyed by the tag, or by a hashed class name
 * when there is no tag.
 */
package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.ui.base.ScreenArgs
import app.listing.FragmentBinding
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.syneren.youfix.ui.respond.portfolio.AboutExecutorFragment

class AboutExecutorFragmentFactory(
    private val tag: String?,
    private val args: FragmentBinding<*>
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        // Throws ClassCastException if the fragment class does not implement ScreenArgs.
        val fragment = (AboutExecutorFragment::class.java.newInstance() as ScreenArgs<*>).fragment
        (fragment as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        return fragment
    }

    override val screenKey: String get() {
        // A null tag falls back to the SHA-512 hex digest of the simple class name.
        return tag ?: AboutExecutorFragment::class.java.simpleName.digestHex(
            HashAlgorithm.SHA_512
        )
    }
}
