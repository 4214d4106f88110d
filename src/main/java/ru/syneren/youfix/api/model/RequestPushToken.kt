/*
 * Push token registration body that names the device platform.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestPushToken(
    val token: String,
    val platform: Platform
) {
    /**
     * Platforms serialize as "android" and "iOS", not as the enum constant names.
     */
    @Serializable
    enum class Platform {
        @SerialName("android")
        ANDROID,
        @SerialName("iOS")
        IOS
    }
}
