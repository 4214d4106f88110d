/*
 * Builds the layout's binding over the fragment's existing root view; requireView throws when no
 * view exists.
 */
package ru.syneren.youfix.ui.lanratra.flow.categories.ui

import androidx.fragment.app.Fragment
import app.ui.binding.ActionButtonContentBinding as FragmentChooseNaturalEntityCategoriesBinding

class ViewBindingFactory : (Fragment) -> FragmentChooseNaturalEntityCategoriesBinding {
    override fun invoke(fragment: Fragment): FragmentChooseNaturalEntityCategoriesBinding {
        return FragmentChooseNaturalEntityCategoriesBinding.bind(fragment.requireView())
    }
}
