/*
 * Describes a parent category decoded from JSON with kotlinx.serialization, holding its own
 * settings and the nested child categories; the two enums map wire strings to constants.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent from the JSON, but id, name, warrantyDays, both
 * verification levels, maxAvailPreMatches, slug and categories have none, so decoding fails if any
 * is missing.
 */
@Serializable
data class ResponseParentCategoryDeprecated (

    @SerialName("id") val id : Int,
    @SerialName("cid") val cid : Int? = null,
    @SerialName("tid") val tid : Int? = null,
    @SerialName("template_name") val templateName : String? = null,
    @SerialName("name") val name : String,
    @SerialName("description") val description : String? = null,
    @SerialName("icon_png") val iconPng : String? = null,
    @SerialName("icon_svg") val iconSvg : String? = null,
    @SerialName("warranty_days") val warrantyDays : Int,
    @SerialName("is_active") val isActive : Boolean? = null,
    @SerialName("offer_verification_level") val offerVerificationLevel : OfferVerificationLevel,
    @SerialName("user_verification_level") val userVerificationLevel : UserVerificationLevel,
    @SerialName("max_avail_pre_matches") val maxAvailPreMatches : Int,
    @SerialName("meta_description") val metaDescription : String? = null,
    @SerialName("min_price") val minPrice : Int? = null,
    @SerialName("slug") val slug : String,
    @SerialName("categories") val categories : List<ResponseCategoryDeprecated>
) {

    /**
     * Only the strings given in SerialName decode, so any other value makes decoding fail.
     */
    @Serializable
    enum class OfferVerificationLevel {
        @SerialName("full_verify")
        FULLVERIFY,
        @SerialName("no_verify")
        NOVERIFY
    }

    /**
     * Constants run from highest to lowest, so ordinal 0 is HIGHEST and 3 is LOWEST.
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
        LOWEST
    }
}
