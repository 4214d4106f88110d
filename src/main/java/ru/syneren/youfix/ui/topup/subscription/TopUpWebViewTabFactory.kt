/*
 * Describes a navigation screen for TopUpWebViewFragment. The screen builds the fragment by
 * reflection, takes the fragment that instance exposes, and saves the given arguments on it. It
 * keys the screen by the supplied name or, when that is null, by a SHA-512 hex digest of the
 * fragment class's simple name.
 */
package ru.syneren.youfix.ui.topup.subscription

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.ui.base.FragmentWithArgs
import app.listing.FragmentBinding
import app.common.HashAlgorithm
import app.common.digestHex as hashString
import navigation.NavigationScreen
import ru.syneren.youfix.ui.topup.TopUpWebViewFragment

class TopUpWebViewTabFactory(private val name: String?, private val args: FragmentBinding<*>) : NavigationScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        // The FragmentFactory argument is not used here, and the cast throws ClassCastException if
        // the fragment does not implement FragmentWithArgs.
        return TopUpWebViewFragment::class.java.newInstance().fragment.apply { (this as FragmentWithArgs).saveArgs(args) }
    }

    override fun screenKey(): String {
        // Every unnamed instance hashes the same class name, so all of them share one key.
        return name
            ?: TopUpWebViewFragment::class.java.simpleName.hashString(HashAlgorithm.SHA_512)
    }
}
