/*
 * Public screen for SubscriptionPlansFragment that creates the fragment by reflection, attaches
 * the FragmentBinding arguments and uses the custom title or a hash of the class name as its key.
 */
package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.ui.base.ScreenArgs
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import ru.syneren.youfix.ui.subscription.SubscriptionPlansFragment

class SubscriptionPlansFactory(
    private val customTitle: String?,
    private val args: FragmentBinding<*>
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        // Arguments are saved on the exposed fragment, so they are in place before the navigator
        // adds it.
        return (SubscriptionPlansFragment::class.java.newInstance() as ScreenArgs<FragmentBinding<*>>).fragment.also {
            (it as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        }
    }

    override val screenKey: String get() = customTitle ?: SubscriptionPlansFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)
}
