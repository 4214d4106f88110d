/*
 * Describes one step of address input: either several fields edited together, or a single field
 * that may use autocomplete. Each step carries an index and a containsRequiredFields flag.
 */
package addressinput

import ru.syneren.youfix.entity.model.address.AddAddressField

sealed class AddressInputStep {
    abstract val containsRequiredFields: Boolean
    abstract val index: Int

    data class MultiFieldStep(override val containsRequiredFields: Boolean, val fields: List<AddAddressField>, override val index: Int) : AddressInputStep()
    data class SingleFieldStep(override val containsRequiredFields: Boolean, val withAutoComplete: Boolean, val field: AddAddressField, override val index: Int) : AddressInputStep()
}
