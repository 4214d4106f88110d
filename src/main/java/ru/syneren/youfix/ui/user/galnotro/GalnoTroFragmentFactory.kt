/*
 * A Cicerone screen that creates GalnoTroFragment through reflection and stores the given args in
 * it before returning it. Its key is the custom title, or else the SHA-512 hex of the fragment's
 * simple class name.
 */
package ru.syneren.youfix.ui.user.galnotro

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import com.github.terrakok.cicerone.androidx.FragmentScreen as Screen2
import app.ui.base.ScreenArgs

class GalnoTroFragmentFactory(
    private val customTitle: String? = null,
    private val args: GalnoTroFragment.Args,
) : Screen2 {

    /**
     * Without a customTitle, every instance gets the same key.
     */
    override val screenKey: String
        get() = customTitle ?: GalnoTroFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

    override fun createFragment(factory: FragmentFactory): Fragment {
        // Reflection needs a public no-argument constructor.
        return (GalnoTroFragment::class.java.newInstance() as ScreenArgs<GalnoTroFragment.Args>)
            .fragment.apply {
                (this as ScreenArgs<GalnoTroFragment.Args>).saveArgs(args)
            }
    }
}
