package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The identity-check data the user confirms.
 */
@Serializable
data class RequestUpdateSUMSUBUserData(
    @SerialName("curp")
    val curp: String? = null,
    @SerialName("first_name")
    val firstName: String,
    @SerialName("last_name")
    val lastName: String,
    @SerialName("avatar_url")
    val pictureUrl: String
)
