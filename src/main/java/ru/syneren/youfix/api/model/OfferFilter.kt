/*
 * Serializable offer filter whose id, filter and column lists, pagination, sort key and name may
 * each be absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so JSON lacking any key still decodes.
 */
@Serializable
data class OfferFilter(
    val id: Int? = null,
    val filters: List<ResponseFilter>? = null,
    val columns: List<ResponseColumn>? = null,
    val pagination: Pagination? = null,
    @SerialName("sort_by") val sortBy: String? = null,
    val name: String? = null
)
