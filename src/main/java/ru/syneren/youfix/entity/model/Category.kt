package ru.syneren.youfix.entity.model

import kotlinx.serialization.Serializable

/**
 * An offer category; parentId is null for a root category, childrenNumber counts its subcategories.
 */
@Serializable
data class Category(
    val id: Int,
    val parentId: Int? = null,
    val name: String,
    val description: String = "",
    val iconPng: String? = null,
    val iconSvg: String? = null,
    val childrenNumber: Int? = null,
    val warrantyDuration: Int,
    val maxPrematchesCount: Int? = null,
    val verificationLevel: VerificationLevel,
    val prices: CategoryPrices
)
