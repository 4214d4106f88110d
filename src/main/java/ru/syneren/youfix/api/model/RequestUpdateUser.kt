/*
 * Holds a user-profile update body for kotlinx.serialization. Only the two names are required;
 * every other field defaults to null, so callers pass just what they change, and snake_case serial
 * names are used for the keys.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestUpdateUser(
    @SerialName("first_name") val firstName : String,
    @SerialName("second_name")val secondName: String,
    val email: String? = null,
    @SerialName("referral_code") val referralCode : String? = null,
    @SerialName("account_fb") val accountFb: RequestFacebookRegister?= null,
    @SerialName("account_google") val accountGoogle : GoogleAccount? = null,
    @SerialName("register_is_finished") val registerIsFinished: Boolean? = null,
    @SerialName("account_apple") val accountApple : AppleAccount? = null,
    @SerialName("avatar_url") val avatarUrl : String? = null,
    @SerialName("verification_level") val verificationLevel: VerificationLevel? = null,
    @SerialName("expected_verification_level") val expectedVerificationLevel: ExpectedVerificationLevel? = null
){
    /**
     * Each constant is written and read as its lowercase serial name. Declaration order is not
     * rank order, so ordinals don't compare levels.
     */
    @Serializable
    enum class VerificationLevel {
        @SerialName("highest")
        HIGHEST,
        @SerialName("lowest")
        LOWEST,
        @SerialName("medium")
        MEDIUM,
        @SerialName("high")
        HIGH
    }

    /**
     * Uses the same four serial names as VerificationLevel but is a distinct type, so values must
     * be converted between the two, for example by name.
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
        HIGH
    }
}
