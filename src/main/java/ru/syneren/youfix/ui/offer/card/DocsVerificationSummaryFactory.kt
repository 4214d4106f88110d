/*
 * Navigation screen for DocsVerificationSummaryFragment: it builds the fragment by reflection,
 * stores the given FragmentBinding arguments on it and keys the screen by the custom title or a
 * class-name hash.
 */
package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.ui.base.ScreenArgs
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import ru.syneren.youfix.ui.lanratra.summary.DocsVerificationSummaryFragment

internal class DocsVerificationSummaryFactory(
    private val customTitle: String?,
    private val args: FragmentBinding<*>
) : FragmentScreen {

    override fun createFragment(factory: FragmentFactory): Fragment {
        // newInstance needs a public no-argument constructor; the arguments are saved before the
        // fragment is returned.
        return (DocsVerificationSummaryFragment::class.java.newInstance() as ScreenArgs<FragmentBinding<*>>).fragment.also {
            (it as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        }
    }

    override val screenKey: String get() = customTitle ?: DocsVerificationSummaryFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)
}
