/*
 * Single serializable configuration that passes field lookups and the required-field list straight
 * through to DefaultAddAddressConfig.
 */
package ru.syneren.youfix.entity.model.address

import kotlinx.serialization.Serializable

@Serializable
object AddAddressConfigForOfferCreation : AddAddressConfig() {
    override fun get(field: AddAddressField): FieldConfig = DefaultAddAddressConfig[field]

    override val requiredFields: List<AddAddressField>
        get() = DefaultAddAddressConfig.requiredFields
}
