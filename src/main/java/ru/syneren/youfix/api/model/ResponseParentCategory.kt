package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decodes a parent category whose JSON keys are snake_case. Fields with a null default may be
 * absent from the JSON, while id, name, warrantyDays, both verification levels,
 * maxAvailPreMatches, prices and categories have no default and must be present, or decoding
 * fails.
 */
@Serializable
data class ResponseParentCategory(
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
    @SerialName("prices") val prices: ResponseCategoryPrices,
    @SerialName("categories") val categories: List<ResponseCategory>
) {
    /**
     * Only the strings "full_verify" and "no_verify" decode; any other value fails decoding unless
     * the Json instance is configured to tolerate unknown values.
     */
    @Serializable
    enum class OfferVerificationLevel {
        @SerialName("full_verify") FULLVERIFY,
        @SerialName("no_verify") NOVERIFY
    }

    /**
     * Ordinals follow declaration order, so HIGHEST is 0 and LOWEST is 3, and compareTo ranks
     * HIGHEST as the smallest.
     */
    @Serializable
    enum class UserVerificationLevel {
        @SerialName("highest") HIGHEST,
        @SerialName("high") HIGH,
        @SerialName("medium") MEDIUM,
        @SerialName("lowest") LOWEST
    }
}
