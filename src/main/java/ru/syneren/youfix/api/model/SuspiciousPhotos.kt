/*
 * Serializable payload pairing a comment text with a list of photo strings.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class SuspiciousPhotos(
    val comment: String,
    val photos: List<String>,
)
