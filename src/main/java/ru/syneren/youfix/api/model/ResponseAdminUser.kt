/*
 * Serializable admin user record; only the two name fields use snake_case JSON keys.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseAdminUser(
    val id: Int,
    val username: String,
    @SerialName("first_name") val firstName: String,
    @SerialName("second_name") val secondName: String,
    val email: String,
    val phone: String,
    val type: String,
    val promocode: String? = null
)
