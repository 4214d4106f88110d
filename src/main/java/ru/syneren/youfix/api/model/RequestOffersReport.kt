package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Отчет запроса по заказам.
 *
 * @property startDate Дата с.
 * @property finishDate Дата по.
 */
@Serializable
data class RequestOffersReport(
        @SerialName("start_date")
    val startDate: String,
        @SerialName("finish_date")
    val finishDate: String? = null
)
