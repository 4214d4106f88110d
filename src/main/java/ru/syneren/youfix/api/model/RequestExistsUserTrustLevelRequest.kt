/*
 * Serializable request naming an integer id with an optional status and an optional expected
 * verification level, both enums sent as lowercase strings.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestExistsUserTrustLevelRequest(
    val id: Int,
    val status: Status? = null,
    @SerialName("expected_verification_level")
    val expectedVerificationLevel: ExpectedVerificationLevel? = null,
) {
    @Serializable
    enum class Status {
        @SerialName("created")
        CREATED,

        @SerialName("canceled")
        CANCELED,

        @SerialName("approved")
        APPROVED,
    }

    /**
     * Constants are not declared in rank order, so ordinal values (HIGHEST 0, LOWEST 1, MEDIUM 2,
     * HIGH 3) do not track level.
     */
    @Serializable
    enum class ExpectedVerificationLevel {
        @SerialName("highest")
        HIGHEST,

        @SerialName("lowest")
        LOWEST,

        @SerialName("medium")
        MEDIUM,

        @SerialName("high")
        HIGH,
    }
}
