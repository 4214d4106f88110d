/*
 * Builds a navigation screen for OfferFragment, creating the fragment with the supplied args
 * attached and keying it by tag or, when tag is null, by digestHex of the class's simple name.
 */
package ru.syneren.youfix.ui.topup.subscription

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.ui.base.ScreenArgs
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import ru.syneren.youfix.ui.offer.card.OfferFragment

class OfferFragmentFactory(
  private val tag: String?, private val args: FragmentBinding<*>,
  ) : FragmentScreen {
   /**
    * Uses the public no-arg constructor by reflection; if the fragment is not a ScreenArgs, the
    * cast throws before any args are stored.
    */
   override fun createFragment(fragmentFactory: FragmentFactory): Fragment {
        return OfferFragment::class.java.newInstance().fragment.apply {
          (this as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
        }
      }

   override val screenKey: String
        get() = tag ?: digestHex(OfferFragment::class.java.simpleName, HashAlgorithm.SHA_512)

   override val clearContainer: Boolean
        get() = super.clearContainer
 }
