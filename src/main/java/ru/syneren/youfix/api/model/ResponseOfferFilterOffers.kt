/*
 * Decodes a filtered offer listing: filter and column descriptors, rows of string cells, a total
 * count and a domain.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing pagination or sort_by keys decode as null; the JSON key data fills _data, one string
 * list per row.
 */
@Serializable
data class ResponseOfferFilterOffers(
    val filters: List<ResponseFilter>,
    val columns: List<ResponseColumn>,
    val pagination: Pagination? = null,
    @SerialName("sort_by") val sortBy: String? = null,
    val total: Int,
    @SerialName("data") val _data: List<List<String>>,
    val domain: String
)
