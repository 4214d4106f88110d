/*
 * Holds the address form's mutable state: the current autocomplete address, per-field rules, the
 * input flow, and a flag for an in-flight request.
 */
package address2

import ru.syneren.youfix.entity.model.address.AddAddressFlow
import ru.syneren.youfix.entity.model.address.AutocompleteAddress

interface AddressFormModel {

    var autocompleteAddress: AutocompleteAddress

    var fieldStates: Set<AddressFieldState>

    var flow: AddAddressFlow

    var isRequestInProgress: Boolean
}
