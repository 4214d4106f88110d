/*
 * Serializable request body holding one required phone string under the JSON key phone.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestSms(
    @SerialName("phone")
    val phone: String
)
