package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The Facebook account linked to the signed-in user.
 */
@Serializable
data class RequestFacebookAdd(
    @SerialName("user_id")
    val facebookId: String,
    @SerialName("first_name")
    val firstName: String,
    @SerialName("last_name")
    val lastName: String,
    @SerialName("email")
    val email: String? = null
)
