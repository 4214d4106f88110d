/*
 * Holds one page of short feedbacks with limit, offset and total counts; all four fields are
 * required.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseUserFeedbacksWithPagination(
    val feedbacks: List<ResponseShortFeedback>,
    val limit: Int,
    val offset: Int,
    val total: Int
)
