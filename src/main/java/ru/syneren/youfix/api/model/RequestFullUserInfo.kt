/*
 * Describes a user profile as a kotlinx.serialization class whose nested enums fix the allowed
 * wire strings for status and verification fields. Only `hash` must be supplied; every other
 * property defaults to null, so a caller can build an object with just the fields it has.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestFullUserInfo(
    @SerialName("hash") val hash: String,
    @SerialName("first_name") val firstName: String? = null,
    @SerialName("second_name") val secondName: String? = null,
    @SerialName("avatar_url") val avatarUrl: String? = null,
    @SerialName("phone") val phone: String? = null,
    @SerialName("is_verify_phone") val isVerifyPhone: Boolean? = null,
    @SerialName("is_verify_email") val isVerifyEmail: Boolean? = null,
    @SerialName("new_email") val newEmail: String? = null,
    @SerialName("documents_status") val documentsStatus: DocumentsStatus? = null,
    @SerialName("documents") val documents: List<UserDocument>? = null,
    @SerialName("passport") val passport: UserPassport? = null,
    @SerialName("profile_is_good") val profileIsGood: Boolean? = null,
    @SerialName("conviction") val conviction: Boolean? = null,
    @SerialName("guarantors") val guarantors: List<Guarantor>? = null,
    @SerialName("comment_rejection") val commentRejection: String? = null,
    @SerialName("status") val status: Status? = null,
    @SerialName("register_is_finished") val registerIsFinished: Boolean? = null,
    @SerialName("suspicious_attempt") val suspiciousAttempt: Boolean? = null,
    @SerialName("avatar_changed") val avatarChanged: Boolean? = null,
    @SerialName("verification_level") val verificationLevel: VerificationLevel? = null,
    @SerialName("expected_verification_level") val expectedVerificationLevel: ExpectedVerificationLevel? = null,
    @SerialName("company") val company: RequestUserCompanyUpdateDraft? = null
) {
    // Constants are encoded as the numeric strings in their `@SerialName`, so `_10` is written as
    // "10" and read back from "10".
    @Serializable
    enum class DocumentsStatus {
        @SerialName("0")
        _0,

        @SerialName("10")
        _10,

        @SerialName("20")
        _20,
    }

    // Eleven values, from "0" to "100" in steps of 10.
    @Serializable
    enum class Status {
        @SerialName("0")
        _0,

        @SerialName("10")
        _10,

        @SerialName("20")
        _20,

        @SerialName("30")
        _30,

        @SerialName("40")
        _40,

        @SerialName("50")
        _50,

        @SerialName("60")
        _60,

        @SerialName("70")
        _70,

        @SerialName("80")
        _80,

        @SerialName("90")
        _90,

        @SerialName("100")
        _100,
    }

    // The declared order is not the rank order: HIGHEST comes first and HIGH comes last, so
    // comparing ordinals does not rank the levels.
    @Serializable
    enum class VerificationLevel {
        @SerialName("highest")
        HIGHEST,

        @SerialName("lowest")
        LOWEST,

        @SerialName("medium")
        MEDIUM,

        @SerialName("high")
        HIGH,
    }

    // Uses the same four wire strings as `VerificationLevel`, but it is a separate type, so values
    // must be mapped by name to move between the two.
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
