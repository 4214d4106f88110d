/*
 * Holds one JSON record of a request for a given verification level. The status and expected level
 * are strings that the nested enums turn into constants, and the timestamps stay as raw strings.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseUserVerificationLevelRequest(
    @SerialName("id")
    val id: Int,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("updated_at")
    val updatedAt: String,
    @SerialName("status")
    val status: Status,
    @SerialName("uid")
    val uid: Int,
    @SerialName("expected_verification_level")
    val expectedVerificationLevel: ExpectedVerificationLevel,
) {

    /**
     * The lowercase wire strings map to uppercase constants, so "approved" decodes to APPROVED.
     */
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
     * These constants are declared as highest, lowest, medium, high. Their ordinal order is
     * therefore not the order of the levels, so comparing constants by ordinal does not rank them.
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
