package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.ui.base.ScreenArgs
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * The screen of the fragment that args belong to (args extend FragmentBinding<TFragment>). As in the
 * screens written out by hand, the fragment is made through its no-argument constructor and gets the
 * args saved, and without a key the screen key is the SHA-512 hex of the fragment's simple name.
 */
inline fun <reified TFragment, TArgs : FragmentBinding<TFragment>> fragmentScreen(
    args: TArgs,
    key: String? = null,
): FragmentScreen where TFragment : ScreenArgs<in TArgs> = object : FragmentScreen {
    override val screenKey: String
        get() = key ?: TFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

    override fun createFragment(factory: FragmentFactory): Fragment =
        TFragment::class.java.newInstance().let { it.saveArgs(args); it.fragment }
}
