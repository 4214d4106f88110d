package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

/**
 * Результат получения кратких отзывов.
 */
@Serializable
data class ResponseFeedbacksBoard(

    val feedbacks: List<ResponseShortFeedback>

)
