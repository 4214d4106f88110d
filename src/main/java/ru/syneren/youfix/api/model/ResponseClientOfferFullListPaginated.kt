/*
 * Decodes one page of client offers with its limit, offset and total count.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseClientOfferFullListPaginated(
    val limit: Int,
    val offset: Int,
    val total: Int,
    val offers: List<ResponseOfferFullClient>
)
