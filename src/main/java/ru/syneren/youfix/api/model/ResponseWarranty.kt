/*
 * Serializable warranty entry whose id, title and category must all be present when decoding.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseWarranty(
    val id: Int,
    val title: String,
    val category: String
)
