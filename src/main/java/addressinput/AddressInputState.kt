/*
 * Models the address-input screen as one of two states, each tied to the kind of step it shows.
 */
package addressinput

import ru.syneren.youfix.entity.model.address.AddAddressField

sealed class AddressInputState {
    abstract val step: AddressInputStep

    /**
     * Holds one value per field, keyed by field; activeField marks the focused one.
     */
    data class RawFieldsState(val values: Map<AddAddressField, RawFieldValue>, val activeField: AddAddressField, override val step: AddressInputStep.MultiFieldStep) : AddressInputState()
    /**
     * fieldValue may be null, and queryState carries the current autocomplete lookup.
     */
    data class AutocompleteState(val fieldValue: String?, val isErrorShown: Boolean, val queryState: QueryState, override val step: AddressInputStep.SingleFieldStep) : AddressInputState()
}
