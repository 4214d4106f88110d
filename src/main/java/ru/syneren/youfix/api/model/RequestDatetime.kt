/*
 * Wraps one datetime string as a serializable request body, without validating it.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestDatetime(
    @SerialName("datetime") val datetime: String,
)
