/*
 * Serializable pricing record for one category: categoryId, fee type, fee value and phone unlock
 * price are required when decoded, while every other field defaults to null when absent.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestCategoryPrice(
    val categoryId: Int,
    val minPrice: Int? = null,
    val respondFeeType: RespondFeeType,
    val respondFeeValue: Double,
    val phoneUnlockPrice: Double,
    val discountedRespondFeeValue: Double? = null,
    val discountedPhoneUnlockPrice: Double? = null,
    val offersCreatePrice: Double? = null,
    val isRespondFeeDiscounted: Boolean? = null,
    val isPhoneUnlockPriceDiscounted: Boolean? = null,
) {
    @Serializable
    enum class RespondFeeType {
        /**
         * The fee type is read and written as the lowercase strings "fixed" and "percent".
         */
        @SerialName("fixed")
        FIXED,
        @SerialName("percent")
        PERCENT,
    }
}
