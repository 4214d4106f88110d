/*
 * Serializable request body whose snake_case JSON keys come from @SerialName on the multi-word
 * fields. phone, secondName, token and firstMessage must be supplied; every other field is
 * nullable and defaults to null. Platform is serialized as a lowercase string.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestGetOrCreate(
        val phone: String,
        val status: Int? = null,
        @SerialName("first_name")
        val firstName: String? = null,
        @SerialName("second_name")
        val secondName: String,
        @SerialName("full_name")
        val fullName: String? = null,
        val token: String,
        @SerialName("first_message")
        val firstMessage: String,
        val email: String? = null,
        val platform: Platform? = null
) {

    @Serializable
    enum class Platform {
        @SerialName("ios")
        IOS,
        @SerialName("android")
        ANDROID,
        @SerialName("whatsapp")
        WHATSAPP,
        @SerialName("admins")
        ADMINS,
        @SerialName("web")
        WEB
    }
}
