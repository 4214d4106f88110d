package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

/**
 * Asks to restore access with a new phone number for the account with this e-mail.
 */
@Serializable
data class RequestMineRen(
    val email: String,
    val phone: String,
)
