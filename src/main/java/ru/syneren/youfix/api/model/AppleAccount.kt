/*
 * Serialisable account record: apple_id, first_name and last_name are required JSON keys, while
 * email may be left out and then decodes as null.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppleAccount (
    @SerialName("apple_id")
    val appleId: String,

    @SerialName("first_name")
    val firstName: String,

    @SerialName("last_name")
    val lastName: String,

    val email: String? = null
)
