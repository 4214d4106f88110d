/*
 * Applies a new set of field states to the form; it reads the view binding and requireContext, so
 * the fragment must be attached and have a view.
 */
package ru.syneren.youfix.ui.lanratra.flow.address.ui

import address2.AddressFieldState

class FieldsSelectedHandler(private val fragment: ExecutorAddressFieldsFragment) : (Set<AddressFieldState>) -> Unit {
    override fun invoke(value: Set<AddressFieldState>) {
        fragment.fieldsAdapter.applyFieldStates(value, fragment.viewBinding.contentContainer, fragment.requireContext())
    }
}
