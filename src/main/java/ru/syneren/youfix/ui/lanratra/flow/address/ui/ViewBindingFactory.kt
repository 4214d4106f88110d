/*
 * Binds the generated address-fields binding to the fragment's root view; requireView throws
 * IllegalStateException before the view is created or after it is destroyed.
 */
package ru.syneren.youfix.ui.lanratra.flow.address.ui

import androidx.fragment.app.Fragment
import app.ui.binding.FragmentAddressFieldsBinding as FragmentNaturalEntityAddressFieldsBinding

class ViewBindingFactory : (Fragment) -> FragmentNaturalEntityAddressFieldsBinding {
    override fun invoke(p1: Fragment): FragmentNaturalEntityAddressFieldsBinding {
        return FragmentNaturalEntityAddressFieldsBinding.bind(p1.requireView())
    }
}
