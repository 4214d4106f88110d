/*
 * Creates an OfferCardBinding2 over the fragment's view; requireView throws IllegalStateException
 * when the fragment has no view.
 */
package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import app.ui.binding.OfferCardBinding2
import androidx.viewbinding.ViewBinding

class FragmentBindingFactory : (Fragment) -> ViewBinding {

    override fun invoke(fragment: Fragment): ViewBinding {
        return OfferCardBinding2.bind(fragment.requireView())
    }
}
