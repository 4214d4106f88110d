/*
 * Models an executor's short profile read from and written to JSON with kotlinx.serialization,
 * binding each property to a snake_case key. Nested enums turn the status and the two
 * verification-level strings into constants, and company nests a ResponseUserCompany. Properties
 * with a null default may be absent from the input, but the rest must be present to decode.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShortUserExecutor(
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
    val expectedVerificationLevel:ExpectedVerificationLevel? = null,
    @SerialName("company_name")
    val companyName: String? = null,
    @SerialName("rating_executor")
    val ratingExecutor: Double,
    @SerialName("count_executor_offers")
    val countExecutorOffers: Int,
    @SerialName("company")
    val company: ResponseUserCompany? = null,
    @SerialName("count_reviews")
    val countReviews: Int
) {

    @Serializable
    enum class Status {
        /**
         * Serial names run from "0" to "100" in steps of ten, and any other string fails decoding.
         * The underscore prefix is there because a Kotlin identifier cannot begin with a digit.
         */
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

    /**
     * The constants are declared as highest, lowest, medium, high, so their ordinals do not rank
     * the levels.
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
