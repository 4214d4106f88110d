/*
 * Request body carrying an optional warranty comment and photo list, both defaulting to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestWarrantyUpdate(
    val comment: String? = null,
    val photos: List<String>?= null
)
