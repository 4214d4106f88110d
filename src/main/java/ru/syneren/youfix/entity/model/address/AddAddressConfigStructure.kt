/*
 * Contract for looking up per-field settings by indexing, plus the list of required fields.
 */
package ru.syneren.youfix.entity.model.address

interface AddAddressConfigStructure {

    operator fun get(field: AddAddressField): FieldConfig

    val requiredFields: List<AddAddressField>
}
