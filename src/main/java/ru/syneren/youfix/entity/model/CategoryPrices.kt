/*
 * Holds serializable per-category prices for a response and a phone unlock, each with an optional
 * discounted value, plus extensions that pick the effective prices. A discount counts only when
 * its flag is true and its discounted value is non-null; otherwise the base fee is used. Combined
 * totals sum both effective prices or both base fees.
 */
package ru.syneren.youfix.entity.model

import kotlinx.serialization.Serializable

// todo переделать! убрать нуллабельность цены со скидкой
@Serializable
data class CategoryPrices(
    val respondFee: Int,
    val isRespondFeeDiscounted: Boolean,
    val discountedRespondFee: Int? = null,

    val phoneUnlockPrice: Int,
    val isPhoneUnlockPriceDiscounted: Boolean,
    val discountedPhoneUnlockPrice: Int? = null,

    val offerCreationPrice: Double? = null,
)

fun CategoryPrices.finalRespondPrice(): Int {
    /**
     * Example: respondFee 100, flag true, discountedRespondFee null gives 100; with
     * discountedRespondFee 80 it gives 80.
     */
    return takeIf { isRespondFeeDiscounted && discountedRespondFee != null }?.discountedRespondFee
        ?: respondFee
}

fun CategoryPrices.isDiscountRespondPricePresent(): Boolean {
    return isRespondFeeDiscounted && discountedRespondFee != null
}

fun CategoryPrices.isDiscountPrematchPricePresent(): Boolean {
    return isPhoneUnlockPriceDiscounted && discountedPhoneUnlockPrice != null
}

fun CategoryPrices.finalPrematchPrice(): Int {
    return takeIf { isPhoneUnlockPriceDiscounted && discountedPhoneUnlockPrice != null }?.discountedPhoneUnlockPrice
        ?: phoneUnlockPrice
}

fun CategoryPrices.finalCalnoLinPrice(): Int {
    return finalRespondPrice() + finalPrematchPrice()
}

//включая скидку
fun CategoryPrices.totalDiscountedPhonePrice(): Int? {
    // Either flag alone is enough here; with a flag set but no discounted value, the result equals
    // the undiscounted sum.
    if (isPhoneUnlockPriceDiscounted || isRespondFeeDiscounted) {
        return finalCalnoLinPrice()
    }

    return null
}

fun CategoryPrices.totalOriginCalnoLinPrice(): Int {
    return respondFee + phoneUnlockPrice
}
