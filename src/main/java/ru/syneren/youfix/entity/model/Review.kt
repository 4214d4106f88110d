package ru.syneren.youfix.entity.model

import kotlinx.serialization.Serializable

/**
 * One rating a user got for an offer, with its comment; read from the server's ratings.
 */
@Serializable
data class Review(
    val id: Int,
    val createdAt: String,
    val rating: Int,
    val text: String? = null,
    val categoryName: String? = null,
) {
    companion object
}
