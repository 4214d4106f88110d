/*
 * Builds the navigation screen for the deleted-account fragment, creating it by reflection through
 * its no-argument constructor and storing the args on it via ScreenArgs before returning it.
 */
package app.errors

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.ui.base.ScreenArgs
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.syneren.youfix.ui.deleteaccount.DeletedAccountFragment

class DeletedAccountFragmentFactory(
  private val customTitle: String?,
  private val args: FragmentBinding<*>
) : FragmentScreen {
  override fun createFragment(factory: FragmentFactory): Fragment {
    val fragment = DeletedAccountFragment::class.java.newInstance().asFragment()
    @Suppress("UNCHECKED_CAST")
    (fragment as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
    return fragment
  }

  /**
   * Falls back to a SHA_512 digest of the simple class name when customTitle is null, which gives
   * a fixed key for untitled screens.
   */
  override val screenKey: String get() {
    return customTitle ?: digestHex(
      value = DeletedAccountFragment::class.java.simpleName,
      algorithm = HashAlgorithm.SHA_512
    )
  }
}
