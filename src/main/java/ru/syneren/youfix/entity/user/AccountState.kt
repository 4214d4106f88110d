/*
 * Holds a user's account status, archive flag and optional deletion time as one serializable
 * value.
 */
package ru.syneren.youfix.entity.user

import org.threeten.bp.ZonedDateTime as s
import serializers2.ParsedStringSerializer as f
import kotlinx.serialization.Serializable
import ru.syneren.youfix.entity.enums.UserStatus

/**
 * The deletion time is nullable and is serialized through the custom serializer f, not a default
 * one.
 */
@Serializable
data class AccountState(
    val userStatus: UserStatus,
    val isArchived: Boolean,
    val willBeDeletedAt: @Serializable(f::class) s?,
)
