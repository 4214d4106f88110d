package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Модель ответа получения списка фиктивных работ.
 */
@Serializable
data class ResponseFictiveWorksList(

    @SerialName("fictive_works")
    val fictiveWorks: List<ResponseFictiveWorksListFictiveWorks>

)
