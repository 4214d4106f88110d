/*
 * Status group filter that kotlinx.serialization reads and writes as the lowercase strings
 * enabled, disabled or all.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AdminStatusGroupEnum {
    @SerialName("enabled")
    ENABLED,

    @SerialName("disabled")
    DISABLED,

    @SerialName("all")
    ALL
}
