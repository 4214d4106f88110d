/*
 * Screen for AuthFragment that creates it by reflection, stores the binding on it with saveArgs,
 * and reports a key.
 */
package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.ui.base.ScreenArgs
import app.listing.FragmentBinding
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.syneren.youfix.ui.auth.AuthFragment

class AuthFragmentFactory(
    private val tag: String?,
    private val args: FragmentBinding<*>
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        val fragment = (AuthFragment::class.java.newInstance() as ScreenArgs<*>).fragment
        (fragment as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        // saveArgs has already run here, so the fragment never leaves this method without its
        // arguments.
        return fragment
    }

    override val screenKey: String get() {
        // Without a tag, every instance gives the same digest-based key.
        return tag ?: AuthFragment::class.java.simpleName.digestHex(
            HashAlgorithm.SHA_512
        )
    }
}
