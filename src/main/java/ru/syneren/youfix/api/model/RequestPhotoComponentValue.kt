/*
 * Serializable pairing of a component id with its list of photo strings.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestPhotoComponentValue(
    val id: Int,
    val photos: List<String>
)
