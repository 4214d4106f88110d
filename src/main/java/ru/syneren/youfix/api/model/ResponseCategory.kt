/*
 * Describes one category as decoded from JSON with kotlinx.serialization, with snake_case keys
 * mapped to camelCase properties through SerialName. Properties that are nullable with a null
 * default may be missing from the input. The id, name, warrantyDays, both verification levels,
 * maxAvailPreMatches and prices have no default, so decoding needs each of them present. The two
 * nested enums decode from lowercase string values.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseCategory(val id: Int,
                            val cid: Int? = null,
                            val tid: Int? = null,
                            @SerialName("template_name") val templateName: String? = null,
                            val name: String,
                            val description: String? = null,
                            @SerialName("icon_png")
                            val iconPng: String? = null,
                            @SerialName("icon_svg")
                            val iconSvg: String? = null,
                            // сколько грантируется
                            @SerialName("warranty_days") val warrantyDays: Int,
                            @SerialName("is_active")
                            val isActive: Boolean? = null,
                            @SerialName("offer_verification_level") val offerVerificationLevel: OfferVerificationLevel,
                            @SerialName("user_verification_level") val userVerificationLevel: UserVerificationLevel,
                            @SerialName("max_avail_pre_matches") val maxAvailPreMatches: Int,
                            @SerialName("meta_description")
                            val metaDescription: String? = null,
                            val prices: ResponseCategoryPrices) {
  /**
   * Decoded from the strings full_verify and no_verify, which are the only two values declared
   * here.
   */
  @Serializable
  enum class OfferVerificationLevel {
    @SerialName("full_verify") FULLVERIFY,
    @SerialName("no_verify") NOVERIFY
  }

  @Serializable
  enum class UserVerificationLevel {
    /**
     * Entries are declared from highest to lowest, so HIGHEST has ordinal 0 and LOWEST has ordinal
     * 3.
     */
    @SerialName("highest") HIGHEST,
    @SerialName("high") HIGH,
    @SerialName("medium") MEDIUM,
    @SerialName("lowest") LOWEST
  }
}
