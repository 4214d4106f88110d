/*
 * Serializable request body for a portfolio board: optional profile text, terminal flag, address
 * id or nested address, portfolio blocks, plus required languages.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * suspiciousAttempt and languages have no defaults, so they must be given when building or
 * decoding; every other field defaults to null.
 */
@Serializable
data class RequestPortfolioBoard(
    val about: String? = null,
    val experience: String? = null,
    @SerialName("has_terminal") val hasTerminal: Boolean? = null,
    val comment: String? = null,
    @SerialName("suspicious_attempt") val suspiciousAttempt: Boolean,
    @SerialName("address_id") val addressId: Int? = null,
    val address: RequestAddressAdd? = null,
    @SerialName("portfolio_blocks") val portfolioBlocks: List<RequestPortfolioBlockBoard>? = null,
    val languages: RequestLanguages,
)
