/*
 * Serializable request body for a portfolio that maps snake_case JSON keys through @SerialName;
 * all properties but one default to null, so callers can leave them out.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestPortfolio(
        val about: String? = null,
        val experience: String? = null,
        @SerialName("has_terminal") val hasTerminal: Boolean? = null,
        @SerialName("suspicious_attempt") val suspiciousAttempt: Boolean,
        @SerialName("address_id") val addressId: Int? = null,
        val address: RequestAddressAdd? = null,
        @SerialName("portfolio_blocks") val portfolioBlocks: List<RequestPortfolioBlock>? = null
)
