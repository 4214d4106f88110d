/*
 * Screen for TopUpFragment that makes the fragment via its no-argument constructor, saves the
 * given arguments on it through ScreenArgs and keys it by title or class-name hash.
 */
package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.ui.base.ScreenArgs
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import ru.syneren.youfix.ui.topup.balance.TopUpFragment

internal class TopUpFactory(
  private val customTitle: String?,
  private val args: FragmentBinding<*>
) : FragmentScreen {

  override fun createFragment(factory: FragmentFactory): Fragment {
    return (TopUpFragment::class.java.newInstance() as ScreenArgs<FragmentBinding<*>>).fragment.also {
      (it as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
    }
  }

  /**
   * Untitled top-up screens all share one key derived from the class name.
   */
  override val screenKey: String get() = customTitle ?: TopUpFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)
}
