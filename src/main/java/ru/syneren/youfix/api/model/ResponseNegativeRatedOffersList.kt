/*
 * Holds one page of rated offers with its limit, offset and total.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

/**
 * ratings becomes null when its key is absent.
 */
@Serializable
data class ResponseNegativeRatedOffersList(
    val limit: Int,
    val offset: Int,
    val total: Int,
    val ratings: List<ResponseNegativeRatedOffersListItem>? = null
)
