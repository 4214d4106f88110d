package app.errors

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.ui.base.ScreenArgs
import ru.syneren.youfix.ui.auth.AuthFragment

class AuthFragmentFactory(
  private val customTitle: String?,
  private val args: FragmentBinding
) : c6.c_2 {
  /**
   * The fragment must implement ScreenArgs, otherwise this cast throws.
   */
  override fun a(factory: FragmentFactory): Fragment {
    val fragment = AuthFragment::class.java.newInstance().asFragment()
    (fragment as ScreenArgs<FragmentBinding>).saveArgs(args)
    return fragment
  }

  /**
   * Without a custom title the key is the SHA-512 hex of the class simple name, so it is the same
   * for every instance.
   */
  override fun d(): String {
    return customTitle ?: digestHex(
      input = AuthFragment::class.java.simpleName,
      algorithm = HashAlgorithm.SHA_512
    )
  }
}
