/*
 * Serializable request body of columns and filters, with optional pagination and a sort key
 * written as sort_by.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestOfferFilterOffers(
	val columns: List<RequestColumn>,
	val filters: List<RequestFilter>,
	val pagination: Pagination? = null,
	@SerialName("sort_by")
	val sortBy: String? = null
)
