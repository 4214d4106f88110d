/*
 * Serializable request body holding only filters, with no columns, pagination or sort key.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestOfferFilterOffersCount(
    val filters: List<RequestFilter>
)
