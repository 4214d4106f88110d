/*
 * Serializable request body carrying a single required sig string.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestWarrantyChangeDateTimeAccept(
    val sig: String
)
