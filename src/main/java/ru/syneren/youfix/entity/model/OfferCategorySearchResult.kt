/*
 * Pairs a title string with a Category, serializable through kotlinx.serialization.
 */
package ru.syneren.youfix.entity.model

import kotlinx.serialization.Serializable

@Serializable
data class OfferCategorySearchResult(
    val title: String,
    val category: Category
)
