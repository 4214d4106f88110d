/*
 * Request body in which both timezone and app_version are required, unlike
 * RequestUpdateDeviceProperties.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestUpdateDevice(
    @SerialName("timezone") val timezone: String,
    @SerialName("app_version") val appVersion: String
)
