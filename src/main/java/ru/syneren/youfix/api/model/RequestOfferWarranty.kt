/*
 * Serializable warranty request body: a required comment, with photos optional.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestOfferWarranty(
    val comment: String,
    val photos: List<String>? = null,
)
