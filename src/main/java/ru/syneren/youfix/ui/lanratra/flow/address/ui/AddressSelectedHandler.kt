/*
 * Each address assigned to the view state's autocompleteAddress is passed to the form binder,
 * which fills the fields inside the fragment's content container.
 */
package ru.syneren.youfix.ui.lanratra.flow.address.ui

import ru.syneren.youfix.entity.model.address.AutocompleteAddress

/**
 * Rebinds the chosen address into the form.
 */
class AddressSelectedHandler(private val fragment: ExecutorAddressFieldsFragment) : (AutocompleteAddress) -> Unit {
    override fun invoke(it: AutocompleteAddress) {
        fragment.fieldsAdapter.fillFieldsFromAddress(it, fragment.viewBinding.contentContainer)
    }
}
