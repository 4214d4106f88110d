/*
 * Sealed serializable base that ties address field configurations to AddAddressConfigStructure.
 */
package ru.syneren.youfix.entity.model.address

import kotlinx.serialization.Serializable

@Serializable
sealed class AddAddressConfig : AddAddressConfigStructure
