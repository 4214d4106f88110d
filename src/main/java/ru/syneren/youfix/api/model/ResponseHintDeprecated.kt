/*
 * Same hint shape as ResponseHint, but its subcategory is a ResponseCategoryDeprecated.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseHintDeprecated(
    val text: String,
    val subcategory: ResponseCategoryDeprecated
)
