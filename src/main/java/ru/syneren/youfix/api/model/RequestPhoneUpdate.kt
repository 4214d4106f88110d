/*
 * Serializable body carrying a single phone string under the key phone.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestPhoneUpdate(
    val phone: String
)
