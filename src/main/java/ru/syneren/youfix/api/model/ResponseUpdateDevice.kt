/*
 * Serializable device update response; the JSON key app_version maps to appVersion.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseUpdateDevice(
    val timezone: String,
    @SerialName("app_version")
    val appVersion: String
)
