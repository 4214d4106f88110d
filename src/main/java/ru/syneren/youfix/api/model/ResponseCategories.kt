/*
 * Decodes a JSON object whose "categories" key holds a ResponseCategory list.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseCategories(
    val categories: List<ResponseCategory>
)
