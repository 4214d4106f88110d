package base

import androidx.fragment.app.Fragment
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.ui.base.ScreenArgs
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * The screen of fragment F with its args: keyed by the given key, else by the SHA-512 hex of the
 * fragment's simple name; F is made through its no-argument constructor and given the args.
 */
inline fun <reified F : Fragment> fragmentScreen(key: String?, args: FragmentBinding<*>): FragmentScreen =
    FragmentScreen(key ?: F::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)) {
        F::class.java.getDeclaredConstructor().newInstance().also {
            @Suppress("UNCHECKED_CAST")
            (it as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        }
    }
