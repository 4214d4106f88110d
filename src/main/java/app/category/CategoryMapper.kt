/*
 * Converts between stored category rows and the Category model in both directions. Reading rounds
 * each fee from Double to Int, and writing widens the Int fees back to Double. A stored fee of
 * 12.4 therefore reads as 12 and is saved again as 12.0.
 */
package app.category

import app.util.intOrZero
import kotlin.math.roundToInt
import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.entity.model.CategoryPrices

/**
 * Each fee goes through roundToInt first, so 12.5 becomes 13, and a NaN fee makes it throw. The
 * two base fees then pass through intOrZero, while both discounted fees stay null when absent. A
 * null description becomes an empty string.
 */
fun CategoryEntity.toCategory(): Category =
    Category(
        id = id,
        parentId = parentId,
        name = name,
        description = description.orEmpty(),
        iconPng = iconPng,
        iconSvg = iconSvg,
        childrenNumber = childrenNumber,
        warrantyDuration = warrantyDuration,
        maxPrematchesCount = maxPrematchesCount,
        verificationLevel = verificationLevel,
        prices = CategoryPrices(
            respondFee = responseFee?.roundToInt().intOrZero(),
            discountedRespondFee = discountedResponseFee?.roundToInt(),
            phoneUnlockPrice = phoneUnlockPrice?.roundToInt().intOrZero(),
            discountedPhoneUnlockPrice = discountedPhoneUnlockPrice?.roundToInt(),
            isPhoneUnlockPriceDiscounted = isPhoneUnlockPriceDiscounted,
            isRespondFeeDiscounted = isRespondFeeDiscounted,
            offerCreationPrice = creationPrice
        )
    )

/**
 * Category carries neither the row's order index nor its template id, so the caller supplies both;
 * replaceAll passes the list position and the schema id.
 */
fun Category.toCategoryRow(index: Int, templateId: Int?): CategoryEntity =
    CategoryEntity(
        id = id,
        parentId = parentId,
        index = index,
        templateId = templateId,
        name = name,
        description = description,
        iconPng = iconPng,
        iconSvg = iconSvg,
        warrantyDuration = warrantyDuration,
        responseFee = prices.respondFee.toDouble(),
        maxPrematchesCount = maxPrematchesCount,
        childrenNumber = childrenNumber,
        verificationLevel = verificationLevel,
        discountedResponseFee = prices.discountedRespondFee?.toDouble(),
        phoneUnlockPrice = prices.phoneUnlockPrice.toDouble(),
        discountedPhoneUnlockPrice = prices.discountedPhoneUnlockPrice?.toDouble(),
        isPhoneUnlockPriceDiscounted = prices.isPhoneUnlockPriceDiscounted,
        isRespondFeeDiscounted = prices.isRespondFeeDiscounted,
        creationPrice = prices.offerCreationPrice
    )
