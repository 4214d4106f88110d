/*
 * Three required JSON string lists decoded by kotlinx.serialization, none with a default.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseCategoryHints(
    val objectives: List<String>,
    val specializations: List<String>,
    val brands: List<String>,
)
