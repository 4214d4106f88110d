/*
 * Serializable holder for one string read from the JSON key min_version.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseVersion(
    @SerialName("min_version")
    val minVersion: String
)
