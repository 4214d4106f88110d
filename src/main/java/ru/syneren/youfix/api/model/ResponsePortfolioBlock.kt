/*
 * Decoded portfolio block; description stays null when the input omits it.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponsePortfolioBlock(
    val id: Int,
    val description: String? = null,
    val photos: List<String>
)
