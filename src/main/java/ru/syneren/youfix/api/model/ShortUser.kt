/*
 * A kotlinx.serialization model for a user, mapping snake_case JSON keys to properties through
 * @SerialName. Properties defaulting to null may be missing from the input; the others must be
 * present.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The key for secondName is "second_name". Status has no default, so decoding fails when the key
 * is missing.
 */
@Serializable
data class ShortUser(
    val id: Int,
    @SerialName("first_name")
    val firstName: String,
    @SerialName("second_name")
    val secondName: String,
    @SerialName("avatar_url")
    val avatarUrl: String? = null,
    val phone: String? = null,
    @SerialName("created_at")
    val createdAt: String? = null,
    @SerialName("has_facebook")
    val hasFacebook: Boolean,
    val status: Status,
    @SerialName("verification_level")
    val verificationLevel: VerificationLevel? = null,
    @SerialName("expected_verification_level")
    val expectedVerificationLevel: ExpectedVerificationLevel? = null,
    @SerialName("company_name")
    val companyName: String? = null
) {
    /**
     * Each constant has the serial name of its digits, from "0" to "100" in steps of ten. With
     * default settings, any other value fails decoding.
     */
    @Serializable
    enum class Status {
        @SerialName("0")          _0,
        @SerialName("10")         _10,
        @SerialName("20")         _20,
        @SerialName("30")         _30,
        @SerialName("40")         _40,
        @SerialName("50")         _50,
        @SerialName("60")         _60,
        @SerialName("70")         _70,
        @SerialName("80")         _80,
        @SerialName("90")         _90,
        @SerialName("100")        _100,
    }

    @Serializable
    enum class VerificationLevel {
        @SerialName("highest")    HIGHEST,
        @SerialName("lowest")     LOWEST,
        @SerialName("medium")     MEDIUM,
        @SerialName("high")       HIGH
    }

    /**
     * Uses the same four serial names as VerificationLevel but is a separate type.
     */
    @Serializable
    enum class ExpectedVerificationLevel  {
        @SerialName("highest")    HIGHEST,
        @SerialName("lowest")     LOWEST,
        @SerialName("medium")     MEDIUM,
        @SerialName("high")       HIGH
    }
}
