/*
 * Creates the sheet's view binding from the fragment's existing root view, so it needs
 * onCreateView to have already returned a view.
 */
package ru.syneren.youfix.ui.offer.onboarding

import androidx.fragment.app.Fragment
import app.ui.binding.BottomSheetOfferRecommendationBinding

class FragmentBindingFactory : (Fragment) -> BottomSheetOfferRecommendationBinding {
    override fun invoke(fragment: Fragment): BottomSheetOfferRecommendationBinding =
        BottomSheetOfferRecommendationBinding.bind(fragment.requireView())
}
