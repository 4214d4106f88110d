/*
 * Serializable holder of a datetime string and an optional comment, which defaults to null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestOfferChangeDateTime(
        val datetime: String,
        val comment: String? = null
)
