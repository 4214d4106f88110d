/*
 * Serializable record grouping short categories under one id and name.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseTemplatesCategory(
    val id: Int,
    val name: String,
    val categories: List<ResponseShortCategory>
)
