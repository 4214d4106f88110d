/*
 * Holds limit, offset and total with optional offer hint templates, which decode as null when
 * absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseOfferHints(
    val limit: Int,
    val offset: Int,
    val total: Int,
    val templates: List<ResponseOfferHint>? = null
)
