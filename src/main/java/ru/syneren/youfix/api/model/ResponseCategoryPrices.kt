/*
 * Holds per-category prices decoded from JSON with kotlinx.serialization, mapping snake_case keys
 * to properties, alongside discounted values and flags telling whether each discount applies.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields without defaults must be present in the JSON or decoding throws, while the nullable ones
 * become null when their key is absent.
 */
@Serializable
data class ResponseCategoryPrices(
    @SerialName("min_price")
    val minPrice: Int? = null,
    @SerialName("respond_fee_value")
    val respondFeeValue: Double,
    @SerialName("phone_unlock_price")
    val phoneUnlockPrice: Double,
    @SerialName("discounted_respond_fee_value")
    val discountedRespondFeeValue: Double? = null,
    @SerialName("discounted_phone_unlock_price")
    val discountedPhoneUnlockPrice: Double? = null,
    @SerialName("offers_create_price") val offersCreatePrice: Double? = null,
    @SerialName("is_respond_fee_discounted")
    val isRespondFeeDiscounted: Boolean,
    @SerialName("is_phone_unlock_price_discounted")
    val isPhoneUnlockPriceDiscounted: Boolean
)
