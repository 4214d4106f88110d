package ru.syneren.youfix.entity.model

import org.threeten.bp.ZonedDateTime

/**
 * One rating a user got for an offer: the mark, its comment, the offer's category and when it was
 * given.
 */
data class Review(
    val id: Int,
    val createdAt: ZonedDateTime,
    val rating: Int,
    val text: String?,
    val categoryName: String
) {
    companion object
}
