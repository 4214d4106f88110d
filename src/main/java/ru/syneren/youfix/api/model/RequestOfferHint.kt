/*
 * Serializable request body of a category, subcategory and title, none of which has a default.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestOfferHint(
    val category: Int,
    val subcategory: Int,
    val title: String
)
