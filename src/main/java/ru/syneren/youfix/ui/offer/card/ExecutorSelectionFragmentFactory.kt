/*
 * Navigation screen for ExecutorSelectionFragment: createFragment creates the class and attaches
 * the binding via saveArgs. screenKey names the screen by tag or by digest.
 */
package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.ui.base.ScreenArgs
import app.listing.FragmentBinding
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.syneren.youfix.ui.review.updated.selection.ExecutorSelectionFragment

class ExecutorSelectionFragmentFactory(
    private val tag: String?,
    private val args: FragmentBinding<*>
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        // Needs a no-arg constructor and a ScreenArgs implementation, or an exception is thrown.
        val fragment = (ExecutorSelectionFragment::class.java.newInstance() as ScreenArgs<*>).fragment
        (fragment as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        return fragment
    }

    override val screenKey: String get() {
        // The digest of the simple class name is used only when tag is null.
        return tag ?: ExecutorSelectionFragment::class.java.simpleName.digestHex(
            HashAlgorithm.SHA_512
        )
    }
}
