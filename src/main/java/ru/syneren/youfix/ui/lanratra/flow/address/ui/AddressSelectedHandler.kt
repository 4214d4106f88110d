package ru.syneren.youfix.ui.lanratra.flow.address.ui

import ru.syneren.youfix.entity.model.address.AutocompleteAddress

/**
 * Rebinds the chosen address into the form; null is passed through to the binder unchanged.
 */
class AddressSelectedHandler(private val fragment: ExecutorAddressFieldsFragment) : (AutocompleteAddress?) -> Unit {
    override fun invoke(it: AutocompleteAddress?) {
        fragment.fieldsAdapter.bindAddress(it, fragment.viewBinding.content)
    }
}
