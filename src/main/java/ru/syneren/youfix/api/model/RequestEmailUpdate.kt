/*
 * Serializable request body holding the single email string to send.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestEmailUpdate(
    val email: String
) {
}
