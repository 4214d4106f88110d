/*
 * Serializable subcategory with only id and name, nested in ResponseShortCategory.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseShortSubcategory (
    val id: Int,
    val name: String
)
