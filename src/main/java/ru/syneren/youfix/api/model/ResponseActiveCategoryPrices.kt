/*
 * Serializable category pricing record mapping snake_case keys to camelCase properties, pairing
 * each fee with an optional discounted value and flag.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * minPrice and both discounted prices default to null when absent; every other key, including both
 * discount flags, must be present in input.
 */
@Serializable
data class ResponseActiveCategoryPrices(
    val id: Int,

    val name: String,

    @SerialName("parent_id")
    val parentId: Int,

    @SerialName("parent_name")
    val parentName: String,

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

    @SerialName("is_respond_fee_discounted")
    val isRespondFeeDiscounted: Boolean,

    @SerialName("is_phone_unlock_price_discounted")
    val isPhoneUnlockPriceDiscounted: Boolean,
)
