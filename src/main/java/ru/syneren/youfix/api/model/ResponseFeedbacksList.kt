package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

/**
 * Результат получения отзывов с параметрами постраничной выборки.
 */
@Serializable
data class ResponseFeedbacksList(

    val feedbacks: List<ResponseBaseFeedback>,

    val limit: Int,

    val offset: Int,

    val total: Int

)
