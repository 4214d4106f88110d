package ru.syneren.youfix.entity.model

import kotlinx.serialization.Serializable

/**
 * A category of offers; parentId is null for a root category.
 */
@Serializable
data class Category(
    val id: Int,
    val parentId: Int? = null,
    val name: String,
    val description: String,
    val iconPng: String? = null,
    val iconSvg: String? = null,
    val childrenNumber: Int? = null,
    val warrantyDuration: Int,
    val maxPrematchesCount: Int? = null,
    val verificationLevel: VerificationLevel? = null,
    val prices: CategoryPrices,
) : java.io.Serializable
