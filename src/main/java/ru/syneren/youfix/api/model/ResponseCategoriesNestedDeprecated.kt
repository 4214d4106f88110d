/*
 * Serializable wrapper that reads a list of parent categories under the categories key.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseCategoriesNestedDeprecated(val categories: List<ResponseParentCategoryDeprecated>)
