/*
 * Builds CreateOfferFragment for navigation by reflection and attaches the binding args to it. The
 * secondary constructor wraps CreateOfferParams with a null key, so screenKey falls back to a
 * SHA-512 hex digest of the class simple name, which is the same for every such screen.
 */
package ru.syneren.youfix.ui.offer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.ui.base.ScreenArgs
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.syneren.youfix.ui.offer.creation.CreateOfferFragment
import ru.syneren.youfix.ui.offer.creation.CreateOfferParams

class CreateOfferScreen(
    private val key: String?,
    private val args: FragmentBinding<CreateOfferFragment>
) : FragmentScreen {

    constructor(params: CreateOfferParams) : this(null, CreateOfferFragment.Args(params))

    override fun createFragment(factory: FragmentFactory): Fragment {
        // Needs a public no-arg constructor, and the cast throws if the fragment does not
        // implement ScreenArgs.
        val fragment = (CreateOfferFragment::class.java.newInstance() as ScreenArgs<*>).asFragment()
        @Suppress("UNCHECKED_CAST")
        (fragment as ScreenArgs<Any>).saveArgs(args)
        return fragment
    }

    override val screenKey: String get() {
        return key ?: CreateOfferFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)
    }
}
