package addressinput

import ru.syneren.youfix.entity.model.address.AddAddressField

sealed class AddressInputState {
    abstract val step: AddressInputStep

    data class RawFields(val values: Map<AddAddressField, RawFieldValue>, val activeField: AddAddressField, override val step: AddressInputStep.MultiField) : AddressInputState()
    /**
     * Autocomplete keeps a single error flag, unlike RawFields, which keeps one flag per field.
     */
    data class Autocomplete(val fieldValue: String?, val isErrorShown: Boolean, val queryState: QueryState, override val step: AddressInputStep.SingleField) : AddressInputState()
}
