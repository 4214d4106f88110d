package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The identity data a user confirmed after verification, sent back in the shape of
 * ResponseSUMSUBUserData.
 */
@Serializable
data class RequestUpdateSUMSUBUserData(
    val curp: String? = null,
    @SerialName("first_name")
    val firstName: String,
    @SerialName("last_name")
    val lastName: String,
    @SerialName("picture_url")
    val pictureUrl: String? = null,
)
