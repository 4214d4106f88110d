/*
 * Describes one address form field, whether it must be filled, and whether the user can edit it.
 */
package address2

import ru.syneren.youfix.entity.model.address.AddAddressField

data class AddressFieldState(
    val field: AddAddressField,
    val isRequired: Boolean,
    val isEnabled: Boolean
) {
    override fun toString(): String = "Field(field=$field, isRequired=$isRequired, isEnabled=$isEnabled)"
}
