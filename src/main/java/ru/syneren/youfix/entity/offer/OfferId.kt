package ru.syneren.youfix.entity.offer

import kotlinx.serialization.Serializable
import serializers2.UuidSerializer
import java.util.UUID

/**
 * An offer's id: the server's id once the offer is created there, or the local draft's uuid before.
 */
@Serializable
sealed class OfferId {

    @Serializable
    data class Global(val value: Int) : OfferId()

    @Serializable
    data class Local(@Serializable(with = UuidSerializer::class) val value: UUID) : OfferId() {
        val uuid: UUID get() = value
    }
}
