/*
 * Builds a navigation screen for UserMenuFragment: createFragment makes the fragment and attaches
 * the given args, and screenKey identifies the screen to the navigator, using the tag when one is
 * given.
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

class AccountFragmentFactory(
  private val tag: String?, private val args: FragmentBinding<*>,
  ) : FragmentScreen {
   /**
    * Instantiates through the public no-arg constructor by reflection; the cast throws
    * ClassCastException if the fragment does not implement ScreenArgs.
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
