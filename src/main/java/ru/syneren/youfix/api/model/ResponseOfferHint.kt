/*
 * Short serializable offer summary with no defaults, so each of its four fields must appear when
 * decoding.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseOfferHint(
    val id: Int,
    val category: ResponseCategoryDeprecated,
    val subcategory: ResponseCategoryDeprecated,
    val title: String
)
