package ru.syneren.youfix.entity.model.address

import kotlinx.serialization.Serializable

/**
 * Fields in form order; state, area and colony must be filled, details may stay empty.
 * requiredFields starts from the last required field in form order.
 */
@Serializable
object DefaultAddAddressConfig : AddAddressConfig() {
    override fun get(field: AddAddressField): FieldConfig = when (field) {
        AddAddressField.STATE -> FieldConfig(isRequired = true, order = 0)
        AddAddressField.AREA -> FieldConfig(isRequired = true, order = 1)
        AddAddressField.COLONY -> FieldConfig(isRequired = true, order = 2)
        AddAddressField.DETAILS -> FieldConfig(isRequired = false, order = 3, withAutocomplete = false)
    }

    override val requiredFields: List<AddAddressField>
        get() = listOf(AddAddressField.COLONY, AddAddressField.AREA, AddAddressField.STATE)
}
