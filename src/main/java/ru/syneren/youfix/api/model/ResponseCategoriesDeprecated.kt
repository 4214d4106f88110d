/*
 * Decodes the "categories" key into a list of ResponseCategoryDeprecated elements.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseCategoriesDeprecated(
    val categories: List<ResponseCategoryDeprecated>
)
