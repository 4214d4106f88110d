/*
 * Serializable record of one portfolio block: photo URLs, optional description and a
 * suspicious-image flag.
 */
package ru.syneren.youfix.entity.user.portfolio

import kotlinx.serialization.Serializable

/**
 * Defaulted fields may be missing from decoded input and then take their defaults.
 */
@Serializable
data class PortfolioBlock(
    val id: Int,
    val photoUrls: List<String> = listOf(),
    val description: String? = null,
    val containsSuspiciousImages: Boolean = false,
)
