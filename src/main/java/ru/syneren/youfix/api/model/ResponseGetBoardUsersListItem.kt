/*
 * Models one board user read from JSON, with max_level becoming null when the field is absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseGetBoardUsersListItem(
    val id: Int,
    @SerialName("max_level") val maxLevel: MaxLevel? = null
) {
    /**
     * Decoded from the lowercase strings set by each constant's SerialName.
     */
    @Serializable
    enum class MaxLevel {
        @SerialName("lowest") LOWEST,
        @SerialName("medium") MEDIUM,
        @SerialName("high") HIGH,
        @SerialName("highest") HIGHEST
    }
}
