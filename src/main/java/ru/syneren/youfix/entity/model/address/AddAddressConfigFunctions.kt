/*
 * Works out which address fields are disabled. In the Auto flow these are the required fields, up
 * to a cutoff order, that autocomplete already filled. In the Manual flow no field is disabled.
 */
@file:JvmName("AddAddressConfigKt")

package ru.syneren.youfix.entity.model.address

fun AddAddressConfig.getDisabledFields(
    flow: AddAddressFlow,
    address: AutocompleteAddress
): Set<AddAddressField> = when (flow) {
    is AddAddressFlow.Auto -> buildSet {
        // The cutoff is the order of the first entry in requiredFields, and an empty list makes
        // first() throw.
        val lastRequiredOrderNumber = this@getDisabledFields[requiredFields.first()].order
        AddAddressField.values().forEach { field ->
            val text = address.getTextByField(field)
            val fieldConfig = this@getDisabledFields[field]
            val isRequired = fieldConfig.isRequired
            val orderNumber = fieldConfig.order
            if (isRequired && orderNumber <= lastRequiredOrderNumber) {
                if (text != null) {
                    add(field)
                }
            }
        }
    }
    AddAddressFlow.Manual -> emptySet()
}

/**
 * The when is exhaustive, so adding a field forces a new case here.
 */
private fun AutocompleteAddress.getTextByField(field: AddAddressField): String? = when (field) {
    AddAddressField.STATE -> state
    AddAddressField.AREA -> area
    AddAddressField.COLONY -> colony
    AddAddressField.DETAILS -> details
}
