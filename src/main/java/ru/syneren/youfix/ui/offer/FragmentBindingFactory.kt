/*
 * Binds the generated view binding to a fragment's existing view; requireView() throws when the
 * fragment currently has no view.
 */
package ru.syneren.youfix.ui.offer

import androidx.fragment.app.Fragment
import app.ui.binding.FragmentSelectOfferTimePeriodBinding

class FragmentBindingFactory : Function1<Fragment, FragmentSelectOfferTimePeriodBinding> {

    override operator fun invoke(fragment: Fragment): FragmentSelectOfferTimePeriodBinding = FragmentSelectOfferTimePeriodBinding.bind(fragment.requireView())
}
