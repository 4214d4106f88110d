/*
 * Has the same fields and serial names as RequestOfferFilterOffers: columns, filters, optional
 * pagination and sort_by.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestOfferFilterOffersCSV(
    val columns: List<RequestColumn>,
    val filters: List<RequestFilter>,
    val pagination: Pagination? = null,
    @SerialName("sort_by")
    val sortBy: String? = null
)
