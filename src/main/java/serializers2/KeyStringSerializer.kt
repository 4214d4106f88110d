/*
 * Converts Key values, which are threeten LocalDateTime, to and from one string for
 * kotlinx.serialization.
 */
package serializers2

import org.threeten.bp.LocalDateTime as Key
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes and Deserializes [Key] using [String] format
 */
object KeyStringSerializer : KSerializer<Key> {
    /**
     * The kind is STRING, so formats write the value as a plain string.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(Key::class.java.name, PrimitiveKind.STRING)

    /**
     * parse reads the ISO local date-time text that toString writes and throws
     * DateTimeParseException on any other text.
     */
    override fun deserialize(decoder: Decoder) = Key.parse(decoder.decodeString())
    override fun serialize(encoder: Encoder, value: Key) = encoder.encodeString(value.toString())
}
