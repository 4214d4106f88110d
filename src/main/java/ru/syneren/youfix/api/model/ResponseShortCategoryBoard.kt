/*
 * Serializable category cut down to id and name, without subcategories.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseShortCategoryBoard (
    val id: Int,
    val name: String
)
