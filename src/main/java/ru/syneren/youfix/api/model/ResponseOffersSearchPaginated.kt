/*
 * Holds one page of offer search results together with its limit, offset and total counts.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseOffersSearchPaginated(
    val limit: Int,
    val offset: Int,
    val total: Int,
    val offers: List<ResponseOfferSearch>
)
