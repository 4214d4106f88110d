/*
 * Decodes a JSON object whose templates key holds a list of categories.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseTemplatesCategories(
    val templates: List<ResponseTemplatesCategory>
)
