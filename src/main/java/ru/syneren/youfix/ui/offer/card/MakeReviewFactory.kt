/*
 * Navigation screen that creates MakeReviewFragment through its no-argument constructor, casts it
 * to ScreenArgs and saves the given arguments on the resulting fragment.
 */
package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.ui.base.ScreenArgs
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import ru.syneren.youfix.ui.review.MakeReviewFragment

internal class MakeReviewFactory(
    private val customTitle: String?,
    private val args: FragmentBinding<*>
) : FragmentScreen {

    override fun createFragment(factory: FragmentFactory): Fragment {
        return (MakeReviewFragment::class.java.newInstance() as ScreenArgs<FragmentBinding<*>>).fragment.also {
            (it as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        }
    }

    /**
     * A null customTitle gives a key derived only from the class name, so all untitled review
     * screens share the same key.
     */
    override val screenKey: String get() = customTitle ?: MakeReviewFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)
}
