/*
 * Serializable page of offers, with limit, offset and total for paging through the results.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class OffersWithPagination(
    private val offers: List<ResponseOffer>,
    private val limit: Int,
    private val offset: Int,
    private val total: Int
)
