/*
 * Builds the navigation screen for the auth fragment: createFragment creates it by reflection
 * through its no-argument constructor and stores the args on it via ScreenArgs.
 */
package app.errors

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.ui.base.ScreenArgs
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.syneren.youfix.ui.auth.AuthFragment

class AuthFragmentFactory(
  private val customTitle: String?,
  private val args: FragmentBinding<*>
) : FragmentScreen {
  override fun createFragment(factory: FragmentFactory): Fragment {
    val fragment = AuthFragment::class.java.newInstance().asFragment()
    @Suppress("UNCHECKED_CAST")
    (fragment as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
    return fragment
  }

  /**
   * Without customTitle, the key is a SHA_512 digest of the simple class name, so every untitled
   * instance gets the same key.
   */
  override val screenKey: String get() {
    return customTitle ?: digestHex(
      value = AuthFragment::class.java.simpleName,
      algorithm = HashAlgorithm.SHA_512
    )
  }
}
