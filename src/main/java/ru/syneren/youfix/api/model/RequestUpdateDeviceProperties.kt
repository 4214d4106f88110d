/*
 * Same fields as RequestUpdateDevice, but both are nullable with null defaults, so a caller can
 * set only one.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestUpdateDeviceProperties(
    @SerialName("timezone") val timezone: String? = null,
    @SerialName("app_version") val appVersion: String? = null
)
