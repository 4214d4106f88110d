/*
 * Serializable page of failed offers, carrying the paging values limit, offset and total with the
 * items.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseFailedOffersList(
    val limit: Int, val offset: Int, val total: Int, val offers: List<ResponseFailedOffersListItem>
)
