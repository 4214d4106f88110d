package app.category

import ru.syneren.youfix.entity.model.VerificationLevel

/**
 * A row of the DbCategory table.
 */
data class CategoryEntity(
    val id: Int,
    val parentId: Int?,
    val index: Int,
    val templateId: Int?,
    val name: String,
    val description: String?,
    val iconPng: String?,
    val iconSvg: String?,
    val warrantyDuration: Int,
    val responseFee: Double?,
    val maxPrematchesCount: Int?,
    val childrenNumber: Int?,
    val verificationLevel: VerificationLevel,
    val discountedResponseFee: Double?,
    val phoneUnlockPrice: Double?,
    val discountedPhoneUnlockPrice: Double?,
    val isPhoneUnlockPriceDiscounted: Boolean,
    val isRespondFeeDiscounted: Boolean,
    val creationPrice: Double?
)
