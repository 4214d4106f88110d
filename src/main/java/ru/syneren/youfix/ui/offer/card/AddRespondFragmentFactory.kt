/*
 * Builds the AddRespondFragment screen: the fragment is created through its no-arg constructor,
 * gets the binding through saveArgs, and is then returned to the navigator.
 */
package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.ui.base.ScreenArgs
import app.listing.FragmentBinding
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.syneren.youfix.ui.respond.add.AddRespondFragment

class AddRespondFragmentFactory(
    private val tag: String?,
    private val args: FragmentBinding<*>
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        // newInstance needs a public no-arg constructor, and the casts assume the fragment
        // implements ScreenArgs.
        val fragment = (AddRespondFragment::class.java.newInstance() as ScreenArgs<*>).fragment
        (fragment as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        return fragment
    }

    override val screenKey: String get() {
        // A non-null tag wins; otherwise the key comes from hashing the class name.
        return tag ?: AddRespondFragment::class.java.simpleName.digestHex(
            HashAlgorithm.SHA_512
        )
    }
}
