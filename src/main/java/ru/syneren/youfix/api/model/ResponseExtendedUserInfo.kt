/*
 * Describes the extended user profile decoded by kotlinx.serialization, mapping snake_case JSON
 * keys to properties through @SerialName. Properties without a default are required, so decoding
 * fails if one of their keys is missing. Nullable properties default to null and may be absent.
 * Nested enums turn the text codes in the payload into constants.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The keys with no default are id, first_name, second_name, has_facebook, status, is_verify_phone,
 * is_verify_email, referral_code, register_is_finished and is_archived, and each must be present
 * in every payload.
 */
@Serializable
data class ResponseExtendedUserInfo(
    @SerialName("id") val id: Int,
    @SerialName("first_name") val firstName: String,
    @SerialName("second_name") val secondName: String,
    @SerialName("avatar_url") val avatarUrl: String? = null,
    @SerialName("phone") val phone: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("has_facebook") val hasFacebook: Boolean,
    @SerialName("status") val status: Status,
    @SerialName("verification_level") val verificationLevel: VerificationLevel? = null,
    @SerialName("expected_verification_level") val expectedVerificationLevel: ExpectedVerificationLevel? = null,
    @SerialName("company_name") val companyName: String? = null,
    @SerialName("is_verify_phone") val isVerifyPhone: Boolean,
    @SerialName("email") val email: String? = null,
    @SerialName("is_verify_email") val isVerifyEmail: Boolean,
    @SerialName("new_email") val newEmail: String? = null,
    @SerialName("referral_code") val referralCode: String,
    @SerialName("account_fb") val accountFb: ResponseFB? = null,
    @SerialName("account_google") val accountGoogle: GoogleAccount? = null,
    @SerialName("account_apple") val accountApple: AppleAccount? = null,
    @SerialName("passport") val passport: UserPassport? = null,
    @SerialName("address_count") val addressCount: Int? = null,
    @SerialName("comment_rejection") val commentRejection: String? = null,
    @SerialName("register_is_finished") val registerIsFinished: Boolean,
    @SerialName("avatar_changed") val avatarChanged: Boolean? = null,
    @SerialName("is_archived") val isArchived: Boolean,
    @SerialName("will_archived_at") val willArchivedAt: String? = null,
    @SerialName("conviction") val conviction: Boolean? = null,
    @SerialName("profile_is_good") val profileIsGood: Boolean? = null,
    @SerialName("guarantors") val guarantors: List<Guarantor>? = null,
) {
    // Matches the text codes "0" to "100" in steps of ten. The constants carry a leading
    // underscore because Kotlin identifiers cannot begin with a digit. Any other code, such as
    // "15", matches no constant and decoding fails.
    @Serializable
    enum class Status {
        @SerialName("0") _0,
        @SerialName("10") _10,
        @SerialName("20") _20,
        @SerialName("30") _30,
        @SerialName("40") _40,
        @SerialName("50") _50,
        @SerialName("60") _60,
        @SerialName("70") _70,
        @SerialName("80") _80,
        @SerialName("90") _90,
        @SerialName("100") _100
    }

    @Serializable
    enum class VerificationLevel {
        /**
         * Declaration order is not rank order: HIGHEST has ordinal 0 but HIGH has ordinal 3, so
         * compareTo or ordinal will not rank levels.
         */
        @SerialName("highest") HIGHEST,
        @SerialName("lowest") LOWEST,
        @SerialName("medium") MEDIUM,
        @SerialName("high") HIGH
    }

    // Uses the same four names as VerificationLevel but is a separate type, so a value must be
    // mapped by name to move between them.
    @Serializable
    enum class ExpectedVerificationLevel {
        @SerialName("highest") HIGHEST,
        @SerialName("lowest") LOWEST,
        @SerialName("medium") MEDIUM,
        @SerialName("high") HIGH
    }
}
