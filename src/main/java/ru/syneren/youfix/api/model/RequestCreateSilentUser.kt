/*
 * Serializable payload with a user's phone, first and second names, email and an optional
 * promocode.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only promocode may be left out when decoding; it then stays null.
 */
@Serializable
data class RequestCreateSilentUser (
        val phone: String,
        @SerialName("first_name")
        val firstName: String,
        @SerialName("second_name")
        val secondName: String,
        val email: String,
        val promocode: String? = null
)
