/*
 * Pairs a map coordinate with the time it expires; the timestamp is serialized through
 * ParsedStringSerializer.
 */
package ru.syneren.youfix.domain.location

import org.threeten.bp.ZonedDateTime as s
import serializers2.ParsedStringSerializer
import kotlinx.serialization.Serializable
import ru.syneren.youfix.entity.map.Coordinate

@Serializable
data class ExpiringLocation(
    val location: Coordinate,
    @Serializable(with = ParsedStringSerializer::class)
    val expiredAt: s
)
