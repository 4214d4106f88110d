/*
 * Serializable update body for a board offer template, where SerialName maps each property to a
 * snake-case JSON key.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any subset of components can be built; whether null fields are
 * written out depends on the Json configuration.
 */
@Serializable
data class UpdateBoardOfferTemplate(
    @SerialName("title_component") val titleComponent: RequestTextComponentValue? = null,
    @SerialName("description_component") val descriptionComponent: RequestTextComponentValue? = null,
    @SerialName("address_components") val addressComponents: List<RequestAddressComponentValue>? = null,
    @SerialName("photo_components") val photoComponents: List<RequestPhotoComponentValue>? = null,
    @SerialName("file_components") val fileComponents: List<RequestFileComponentValue>? = null,
)
