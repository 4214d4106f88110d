/*
 * Stores java.util.UUID values as their canonical string for kotlinx.serialization.
 */
package serializers2

import java.util.UUID
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes and Deserializes [UUID] using [String] format
 */
object UuidSerializer : KSerializer<UUID> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(UUID::class.java.name, PrimitiveKind.STRING)

    /**
     * UUID.fromString throws IllegalArgumentException on text it cannot parse, which makes
     * decoding fail.
     */
    override fun deserialize(decoder: Decoder) = UUID.fromString(decoder.decodeString())
    /**
     * toString writes the 36-character hyphenated lowercase form, for example
     * 123e4567-e89b-12d3-a456-426614174000.
     */
    override fun serialize(encoder: Encoder, value: UUID) = encoder.encodeString(value.toString())
}
