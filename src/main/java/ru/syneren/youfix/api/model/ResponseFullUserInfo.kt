/*
 * Decodes the full user profile payload into a typed Kotlin object through kotlinx.serialization,
 * with fixed string codes mapped to nested enums. Each property is tied to its JSON key by
 * @SerialName, so Kotlin names can change without changing the wire format. Nested account,
 * passport, document, company and fiscal objects are decoded by their own serializable types.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without a default are required, so a payload missing any of them, such as hash or
 * user_type, fails to decode with a SerializationException. Every nullable property here has a
 * null default, so a missing key simply yields null. The property galnoTro is read from and
 * written to the key fiscal_data, not its own name.
 */
@Serializable
data class ResponseFullUserInfo(
    @SerialName("id")
    val id: Int,
    @SerialName("first_name")
    val firstName: String,
    @SerialName("second_name")
    val secondName: String,
    @SerialName("avatar_url")
    val avatarUrl: String? = null,
    @SerialName("phone")
    val phone: String? = null,
    @SerialName("created_at")
    val createdAt: String? = null,
    @SerialName("has_facebook")
    val hasFacebook: Boolean,
    @SerialName("status")
    val status: Status,
    @SerialName("verification_level")
    val verificationLevel: VerificationLevel? = null,
    @SerialName("expected_verification_level")
    val expectedVerificationLevel: ExpectedVerificationLevel? = null,
    @SerialName("company_name")
    val companyName: String? = null,
    @SerialName("is_verify_phone")
    val isVerifyPhone: Boolean,
    @SerialName("email")
    val email: String? = null,
    @SerialName("is_verify_email")
    val isVerifyEmail: Boolean,
    @SerialName("new_email")
    val newEmail: String? = null,
    @SerialName("referral_code")
    val referralCode: String,
    @SerialName("account_fb")
    val accountFb: ResponseFB? = null,
    @SerialName("account_google")
    val accountGoogle: GoogleAccount? = null,
    @SerialName("account_apple")
    val accountApple: AppleAccount? = null,
    @SerialName("passport")
    val passport: UserPassport? = null,
    @SerialName("address_count")
    val addressCount: Int? = null,
    @SerialName("comment_rejection")
    val commentRejection: String? = null,
    @SerialName("register_is_finished")
    val registerIsFinished: Boolean,
    @SerialName("avatar_changed")
    val avatarChanged: Boolean? = null,
    @SerialName("is_archived")
    val isArchived: Boolean,
    @SerialName("will_archived_at")
    val willArchivedAt: String? = null,
    @SerialName("documents")
    val documents: List<UserDocument>? = null,
    @SerialName("fiscal_data")
    val galnoTro: ResponseGalnoTro? = null,
    @SerialName("company")
    val company: ResponseUserCompany? = null,
    @SerialName("in_use")
    val inUse: Boolean,
    @SerialName("conviction")
    val conviction: Boolean? = null,
    @SerialName("hash")
    val hash: String,
    @SerialName("last_modified")
    val lastModified: String,
    @SerialName("verified_at")
    val verifiedAt: String? = null,
    @SerialName("suspicious_attempt")
    val suspiciousAttempt: Boolean,
    @SerialName("user_type")
    val userType: UserType,
    @SerialName("chargeback_requests_total_count")
    val chargebackRequestsTotalCount: Int? = null,
    @SerialName("chargeback_requests_unapproved_count")
    val chargebackRequestsUnapprovedCount: Int? = null,
    @SerialName("last_activity")
    val lastActivity: String? = null
) {
    // Maps the status string codes "0" through "100", in steps of ten, to constants named after
    // them, so "30" decodes to _30. A code outside this set fails decoding unless the Json
    // instance is set to coerce or ignore it.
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
        _100
    }

    // Declaration order is HIGHEST, LOWEST, MEDIUM, HIGH, so comparing ordinals or using compareTo
    // does not follow the level; MEDIUM (2) compares above HIGHEST (0).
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

    // Uses the same four keys as VerificationLevel but is a separate type, so values must be
    // matched by name, not assigned across.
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

    // Required field: a user_type other than provider or client makes the whole profile fail to
    // decode.
    @Serializable
    enum class UserType {
        @SerialName("provider")
        PROVIDER,

        @SerialName("client")
        CLIENT
    }
}
