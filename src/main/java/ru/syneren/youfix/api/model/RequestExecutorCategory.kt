/*
 * Serializable body holding one integer, sent under the JSON key category.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestExecutorCategory(
    val category: Int,
)
