package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 *  Сообщение рыночной рассылки
 */
@Serializable
data class ChannelMessage(
    val id: Int? = null,

    @SerialName("market_mailing_id")
    val marketMailingId: Int? = null,

    val channel: String? = null,

    val wysiwyg: String? = null,

    val text: String? = null,

    val title: String? = null,

    val link: String? = null,
)
