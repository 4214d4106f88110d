/*
 * Decodes one JSON page of offers along with its limit, offset and total.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseExecutorOfferFullListPaginated(
    val limit: Int,
    val offset: Int,
    val total: Int,
    val offers: List<ResponseOfferFullExecutor>
)
