package ru.syneren.youfix.entity.offer

import kotlinx.serialization.Serializable
import serializers2.UuidSerializer
import java.util.UUID

/**
 * Identifies an offer: Global by its server id, Local by the id of an offer created on the device
 * and not yet synced.
 */
@Serializable
sealed class OfferId : java.io.Serializable {

    @Serializable
    data class Global(val value: Int) : OfferId()

    @Serializable
    data class Local(@Serializable(with = UuidSerializer::class) val value: UUID) : OfferId()
}
