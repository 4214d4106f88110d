package ru.syneren.youfix.entity.model.address

import kotlinx.serialization.Serializable

/**
 * As DefaultAddAddressConfig, but the details must be filled too: the address an executor
 * registers with.
 */
@Serializable
object RequiredDetailsAddAddressConfig : AddAddressConfig() {
    override fun get(field: AddAddressField): FieldConfig = when (field) {
        AddAddressField.DETAILS -> FieldConfig(isRequired = true, order = 3, withAutocomplete = false)
        else -> DefaultAddAddressConfig[field]
    }

    override val requiredFields: List<AddAddressField>
        get() = listOf(AddAddressField.DETAILS) + DefaultAddAddressConfig.requiredFields
}
