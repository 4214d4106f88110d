package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Restoring access to an account: its e-mail and the new phone.
 */
@Serializable
data class RequestMineRen(
    @SerialName("email")
    val email: String,
    @SerialName("phone")
    val phone: String
)
