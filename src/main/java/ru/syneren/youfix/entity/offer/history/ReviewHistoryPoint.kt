package ru.syneren.youfix.entity.offer.history

import ru.syneren.youfix.entity.enums.UserRole
import org.threeten.bp.ZonedDateTime as s
import serializers2.ParsedStringSerializer
import kotlinx.serialization.Serializable

/**
 * The createdAt field has type s, so it is encoded and decoded through ParsedStringSerializer; comment stays null
 * when absent.
 */
@Serializable
data class ReviewHistoryPoint(
    val id: Int,
    val offerId: Int,
    val userId: Int,
    @Serializable(with = ParsedStringSerializer::class)
    val createdAt: s,
    val targetRole: UserRole,
    val targetUserId: Int,
    val rating: Int,
    val comment: String? = null
) : java.io.Serializable
