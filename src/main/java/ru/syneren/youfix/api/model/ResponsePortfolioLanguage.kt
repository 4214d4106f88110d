/*
 * Decoded language entry; only name is required, and code and icon may be absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponsePortfolioLanguage(
    val code: String? = null,
    val name: String,
    val icon: String? = null
    )
