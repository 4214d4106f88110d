/*
 * Holds one portfolio block for RequestPortfolio.portfolioBlocks; photos has no default, so it
 * must always be supplied.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestPortfolioBlock(
        val id: Int? = null,
        val description: String? = null,
        val photos: List<String>
)
