/*
 * Describes a navigation screen for ViewPdfFragment. The fragment is created through its class's
 * no-argument constructor rather than the passed factory, and the arguments are saved on it. The
 * screen key is the given name, or a SHA-512 hex digest of "ViewPdfFragment" when no name is
 * given.
 */
package ru.syneren.youfix.ui.topup.subscription

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.ui.base.FragmentWithArgs
import app.listing.FragmentBinding
import app.common.HashAlgorithm
import app.common.digestHex as hashString
import navigation.NavigationScreen
import ru.syneren.youfix.ui.viewpdf.ViewPdfFragment

class ViewPdfTabFactory(private val name: String?, private val args: FragmentBinding<*>) : NavigationScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return ViewPdfFragment::class.java.newInstance().fragment.apply { (this as FragmentWithArgs).saveArgs(args) }
    }

    override fun screenKey(): String {
        // With a null name, each instance yields the identical digest key.
        return name
            ?: ViewPdfFragment::class.java.simpleName.hashString(HashAlgorithm.SHA_512)
    }
}
