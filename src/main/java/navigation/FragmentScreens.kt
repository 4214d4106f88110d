package navigation

import androidx.fragment.app.Fragment
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.ui.base.ScreenArgs

/**
 * The screen of the fragment the args belong to: keyed by the SHA-512 hex of the fragment's simple
 * name, created by reflection (a public no-argument constructor) and given the args.
 */
inline fun <reified F, A : FragmentBinding<F>> fragmentScreen(args: A, key: String? = null): FragmentScreen
        where F : Fragment, F : ScreenArgs<in A> =
    FragmentScreen(key ?: F::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)) {
        F::class.java.getDeclaredConstructor().newInstance().also { it.saveArgs(args) }
    }

/**
 * Cicerone's screen of a fragment, under the name the screen factories use.
 */
typealias FragmentScreen = com.github.terrakok.cicerone.androidx.FragmentScreen
