/*
 * Models one category's settings for JSON with kotlinx.serialization, with nested enums for three
 * coded string fields.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON decodes to null
 * instead of failing.
 */
@Serializable
data class CategorySettings(
    @SerialName("id") val id: Int? = null,
    @SerialName("tid") val tid: Int? = null,
    @SerialName("cid") val cid: Int? = null,
    @SerialName("name") val name: String? = null,
    @SerialName("description") val description: String? = null,
    @SerialName("is_active") val isActive: Boolean? = null,
    @SerialName("icon_png") val iconPng: String? = null,
    @SerialName("icon_svg") val iconSvg: String? = null,
    @SerialName("warranty_days") val warrantyDays: Int? = null,
    @SerialName("offer_verification_level") val offerVerificationLevel: OfferVerificationLevel? = null,
    @SerialName("user_verification_level") val userVerificationLevel: UserVerificationLevel? = null,
    @SerialName("offer_notification_system") val offerNotificationSystem: OfferNotificationSystem? = null,
    @SerialName("max_avail_pre_matches") val maxAvailPreMatches: Int? = null,
    @SerialName("meta_description") val metaDescription: String? = null,
    @SerialName("slug") val slug: String? = null
) {
    /**
     * Constants match their SerialName text, not their Kotlin name, so the JSON value full_verify
     * decodes to FULLVERIFY.
     */
    @Serializable
    enum class OfferVerificationLevel {
        @SerialName("full_verify") FULLVERIFY,
        @SerialName("no_verify") NOVERIFY,
    }

    /**
     * Declaration order makes ordinal and compareTo run from HIGHEST down to LOWEST.
     */
    @Serializable
    enum class UserVerificationLevel {
        @SerialName("highest") HIGHEST,
        @SerialName("high") HIGH,
        @SerialName("medium") MEDIUM,
        @SerialName("lowest") LOWEST
    }

    /**
     * Encoding writes the SerialName text back, so PUSHSYSTEM serializes as push_system.
     */
    @Serializable
    enum class OfferNotificationSystem {
        @SerialName("push_system") PUSHSYSTEM,
        @SerialName("wake_up_system") WAKEUPSYSTEM
    }
}
