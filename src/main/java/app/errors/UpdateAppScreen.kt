/*
 * Cicerone screen that creates UpdateAppFragment and attaches the given arguments to it. The
 * screen key is either supplied or derived from the fragment class.
 */
package app.errors

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.ui.base.ArgumentsHolder
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.syneren.youfix.ui.user.updateapp.UpdateAppFragment

class UpdateAppScreen(
    private val customScreenKey: String?,
    private val args: FragmentBinding<*>
) : FragmentScreen {

    /**
     * With no custom key, the key is the SHA_512 digestHex of the fragment's simple class name.
     * Because that input is constant, every such screen gets the same key.
     */
    override val screenKey: String get() = customScreenKey
        ?: digestHex(UpdateAppFragment::class.java.simpleName, HashAlgorithm.SHA_512)

    override fun createFragment(factory: FragmentFactory): Fragment {
        // The supplied FragmentFactory is not used. The fragment is made by reflection, which
        // needs a public no-argument constructor. The cast throws if UpdateAppFragment is not an
        // ArgumentsHolder.
        val fragment = (UpdateAppFragment::class.java.newInstance() as ArgumentsHolder).asFragment()
        (fragment as ArgumentsHolder).saveArgs(args)
        return fragment
    }
}
