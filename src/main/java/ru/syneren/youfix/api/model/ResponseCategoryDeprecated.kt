/*
 * Holds one category decoded from JSON with kotlinx.serialization, mapping snake_case keys onto
 * camelCase properties and two string-valued verification levels onto nested enums.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys for properties without a default, like id, name, warranty_days, both levels and slug, must
 * be present or decoding throws; nullable ones become null when absent.
 */
@Serializable
data class ResponseCategoryDeprecated(
    @SerialName("id") val id: Int,
    @SerialName("cid") val cid: Int? = null,
    @SerialName("tid") val tid: Int? = null,
    @SerialName("template_name") val templateName: String? = null,
    @SerialName("name") val name: String,
    @SerialName("description") val description: String? = null,
    @SerialName("icon_png") val iconPng: String? = null,
    @SerialName("icon_svg") val iconSvg: String? = null,
    @SerialName("warranty_days") val warrantyDays: Int,
    @SerialName("is_active") val isActive: Boolean? = null,
    @SerialName("offer_verification_level") val offerVerificationLevel: OfferVerificationLevel,
    @SerialName("user_verification_level") val userVerificationLevel: UserVerificationLevel,
    @SerialName("max_avail_pre_matches") val maxAvailPreMatches: Int,
    @SerialName("meta_description") val metaDescription: String? = null,
    @SerialName("min_price") val minPrice: Int? = null,
    @SerialName("slug") val slug: String
) {
    /**
     * Only "full_verify" and "no_verify" decode; any other string makes decoding fail.
     */
    @Serializable
    enum class OfferVerificationLevel {
        @SerialName("full_verify") FULLVERIFY,
        @SerialName("no_verify") NOVERIFY
    }
    /**
     * Ordered highest to lowest, so HIGHEST has ordinal 0 and LOWEST has ordinal 3.
     */
    @Serializable
    enum class UserVerificationLevel {
        @SerialName("highest") HIGHEST,
        @SerialName("high") HIGH,
        @SerialName("medium") MEDIUM,
        @SerialName("lowest") LOWEST
    }
}
