/*
 * Serializable category shape: id, name and nested subcategory list.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseShortCategory (
    val id: Int,
    val name: String,
    val subcategories: List<ResponseShortSubcategory>
)
