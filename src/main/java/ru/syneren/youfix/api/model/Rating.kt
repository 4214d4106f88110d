/*
 * Holds one rating entry with its category name.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The score and comment may be missing and then decode to null.
 */
@Serializable
data class Rating(
    val id: Int,
    val rating: Int? = null,
    val comment: String? = null,
    @SerialName("category_name")
    val categoryName: String,
)
