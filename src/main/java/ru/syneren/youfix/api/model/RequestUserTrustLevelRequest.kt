/*
 * Serializable request that pairs a user uid with the expected verification level.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestUserTrustLevelRequest (
    val uid : Int,
    @SerialName("expected_verification_level")
    val expectedVerificationLevel : ExpectedVerificationLevel
) {

    @Serializable
    enum class ExpectedVerificationLevel{
        @SerialName("highest")
        HIGHEST,
        @SerialName("lowest")
        LOWEST,
        @SerialName("medium")
        MEDIUM,
        @SerialName("high")
        HIGH
    }
}
