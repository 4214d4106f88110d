package mvp

import androidx.fragment.app.Fragment
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.ui.base.ScreenArgs
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * The screen of the fragment these arguments are for: the fragment is made through its no-argument
 * constructor and given the arguments; the key is the SHA-512 hex digest of the fragment's class name,
 * as the screen classes of the app key their screens.
 */
inline fun <reified TFragment : ScreenArgs<*>> FragmentBinding<TFragment>.toScreen(): FragmentScreen {
    val args = this
    return FragmentScreen(TFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)) {
        val screen = TFragment::class.java.newInstance()
        @Suppress("UNCHECKED_CAST")
        (screen as ScreenArgs<FragmentBinding<TFragment>>).saveArgs(args)
        screen.fragment as Fragment
    }
}
