package ru.syneren.youfix.entity.model.address

/**
 * How an address field is asked for: whether it must be filled, and its place in the form.
 */
data class FieldConfig(
    val isRequired: Boolean,
    val order: Int,
)
