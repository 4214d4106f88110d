/*
 * Serializable lead request body in which name, email, phone and message are all required strings.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestSendLead(
    val name: String,
    val email: String,
    val phone: String,
    val message: String
)
