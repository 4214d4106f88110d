/*
 * Describes the request body for creating a category. kotlinx.serialization encodes it, and
 * @SerialName maps each property to a snake_case key. The nested enums map their constants to wire
 * strings in the same way. Only name must be supplied; every other field defaults to null, so a
 * caller sets just the fields it needs.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestCreateCategory(
    val cid: Int? = null,
    val name: String,
    val description: String? = null,
    @SerialName("is_active")
    val isActive: Boolean? = null,
    @SerialName("icon_png")
    val iconPng: String? = null,
    @SerialName("icon_svg")
    val iconSvg: String? = null,
    @SerialName("warranty_days")
    val warrantyDays: Int? = null,
    @SerialName("offer_verification_level")
    val offerVerificationLevel: OfferVerificationLevel? = null,
    @SerialName("user_verification_level")
    val userVerificationLevel: UserVerificationLevel? = null,
    @SerialName("offer_notification_system")
    val offerNotificationSystem: OfferNotificationSystem? = null,
    @SerialName("max_avail_pre_matches")
    val maxAvailPreMatches: Int? = null,
    @SerialName("meta_description")
    val metaDescription: String? = null
) {
    @Serializable
    enum class OfferVerificationLevel {
        @SerialName("full_verify")
        FULLVERIFY,

        @SerialName("no_verify")
        NOVERIFY
    }

    /**
     * Four levels, each written in lowercase on the wire.
     */
    @Serializable
    enum class UserVerificationLevel {
        @SerialName("highest")
        HIGHEST,

        @SerialName("high")
        HIGH,

        @SerialName("medium")
        MEDIUM,

        @SerialName("lowest")
        LOWEST,
    }

    @Serializable
    enum class OfferNotificationSystem {
        @SerialName("push_system")
        PUSHSYSTEM,

        @SerialName("wake_up_system")
        WAKEUPSYSTEM,
    }

}
