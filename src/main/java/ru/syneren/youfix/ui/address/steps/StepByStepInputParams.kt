/*
 * Holds the inputs for a step-by-step address entry as one immutable value that
 * kotlinx.serialization can encode and decode.
 */
package ru.syneren.youfix.ui.address.steps

import kotlinx.serialization.Serializable
import ru.syneren.youfix.entity.model.address.AddAddressConfig
import ru.syneren.youfix.entity.model.address.AddAddressField
import ru.syneren.youfix.entity.model.address.AutocompleteAddress

/**
 * fields is a Set, so each AddAddressField appears in it at most once.
 */
@Serializable
data class StepByStepInputParams(
    val address: AutocompleteAddress,
    val fields: Set<AddAddressField>,
    val currentActiveField: AddAddressField,
    val config: AddAddressConfig,
    val isAllowedToFilledOptionalFields: Boolean,
)
