/*
 * Holds an executor's portfolio decoded from an API response, with its owner, languages, optional
 * address and portfolio blocks.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Nullable fields default to null so their keys may be left out, while owner, languages and both
 * Boolean flags must appear in the JSON.
 */
@Serializable
data class ResponsePortfolio(
    val about: String? = null,
    val experience: String? = null,
    @SerialName("has_terminal") val hasTerminal: Boolean,
    val address: ResponseAddress? = null,
    val owner: ShortUserExecutor,
    @SerialName("portfolio_blocks") val portfolioBlocks: List<ResponsePortfolioBlock>? = null,
    val languages: List<ResponsePortfolioLanguage>,
    @SerialName("suspicious_attempt") val suspiciousAttempt: Boolean
)
