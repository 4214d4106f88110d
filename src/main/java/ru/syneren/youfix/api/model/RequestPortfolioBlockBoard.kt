/*
 * Same shape as RequestPortfolioBlock plus an optional comment; photos is the only property that
 * must be supplied.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestPortfolioBlockBoard(
        val id: Int? = null,
        val description: String? = null,
        val photos: List<String>,
        val comment: String? = null
)
