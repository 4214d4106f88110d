/*
 * Serializable request body listing category ids as a JSON integer array.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestExecutorCategories(
    val categories: List<Int>
)
