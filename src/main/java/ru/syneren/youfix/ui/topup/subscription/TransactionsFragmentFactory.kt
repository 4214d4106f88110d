/*
 * Builds a navigation screen that creates a UserMenuFragment with the given args and uses the tag
 * as its key, falling back to digestHex of the class's simple name.
 */
package ru.syneren.youfix.ui.topup.subscription

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.ui.base.ScreenArgs
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.screens.UserMenuFragment

class TransactionsFragmentFactory(
  private val tag: String?, private val args: FragmentBinding<*>,
  ) : FragmentScreen {
   /**
    * Relies on a public no-arg constructor and on the fragment implementing ScreenArgs; otherwise
    * reflection or the cast throws.
    */
   override fun createFragment(fragmentFactory: FragmentFactory): Fragment {
        return UserMenuFragment::class.java.newInstance().fragment.apply {
          (this as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        }
      }

   override val screenKey: String
        get() = tag ?: digestHex(UserMenuFragment::class.java.simpleName, HashAlgorithm.SHA_512)

   override val clearContainer: Boolean
        get() = super.clearContainer
 }
