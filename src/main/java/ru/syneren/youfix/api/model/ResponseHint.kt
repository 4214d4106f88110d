/*
 * Serializable hint: display text paired with the subcategory it belongs to.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseHint(
    val text: String,
    val subcategory: ResponseCategory
)
