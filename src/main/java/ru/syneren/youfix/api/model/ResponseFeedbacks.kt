package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

/**
 * Результат получения отзывов.
 */
@Serializable
data class ResponseFeedbacks(

    val feedbacks: List<ResponseBaseFeedback>

)
