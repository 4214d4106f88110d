package ru.syneren.youfix.entity.model.address

/**
 * How an address field is asked for: whether it must be filled, its place in the form, and whether
 * it is picked from autocomplete suggestions (a step of its own in step-by-step input).
 */
data class FieldConfig(
    val isRequired: Boolean,
    val order: Int,
    val withAutocomplete: Boolean = true,
)
