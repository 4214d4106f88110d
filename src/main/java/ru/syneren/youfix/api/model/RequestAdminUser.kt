/*
 * Serializes an admin user's details to JSON, where the two name properties map to snake_case keys
 * and the rest keep their names.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestAdminUser(
    @SerialName("first_name")
    val firstName: String,

    @SerialName("second_name")
    val secondName: String,

    val email: String,
    val phone: String,
    val type: String
)
