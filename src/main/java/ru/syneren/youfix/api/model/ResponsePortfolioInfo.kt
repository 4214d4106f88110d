/*
 * Decoded portfolio summary; about and experience become null when absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponsePortfolioInfo(
    val about: String? = null,
    val experience: String? = null,
    val languages: List<ResponseLanguage>,
    @SerialName("has_terminal")
    val hasTerminal: Boolean,
    val images: List<String>
)
