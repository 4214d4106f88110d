/*
 * Screen for RespondSelectionFragment that instantiates the fragment by reflection, stores the
 * given arguments on it and names the screen by title or by a hash of the class name.
 */
package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.ui.base.ScreenArgs
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import ru.syneren.youfix.ui.review.updated.selection.RespondSelectionFragment

internal class RespondSelectionFactory(
    private val customTitle: String?,
    private val args: FragmentBinding<*>
) : FragmentScreen {

    override fun createFragment(factory: FragmentFactory): Fragment {
        return (RespondSelectionFragment::class.java.newInstance() as ScreenArgs<FragmentBinding<*>>).fragment.also {
            (it as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        }
    }

    /**
     * A non-null customTitle wins; otherwise every untitled screen of this kind gets the same
     * class-name digest as its key.
     */
    override val screenKey: String get() = customTitle ?: RespondSelectionFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)
}
