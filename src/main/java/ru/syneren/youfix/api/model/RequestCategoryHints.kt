/*
 * Serializable set of three string lists, each required when decoded.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestCategoryHints(
    val objectives: List<String>,
    val specializations: List<String>,
    val brands: List<String>,
)
