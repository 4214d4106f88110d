/*
 * Serializable request body that sends a list of integers under the JSON key categories.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestSetTemplateToCategories(
    @SerialName("categories")
    val categories: List<Int>
)
