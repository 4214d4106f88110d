/*
 * Converts AcceptableHour values, which are threeten LocalTime, to and from strings for
 * kotlinx.serialization.
 */
package serializers2

import org.threeten.bp.LocalTime as AcceptableHour
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes and Deserializes [AcceptableHour] using [String] format
 */
object TokenStringSerializer : KSerializer<AcceptableHour> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(AcceptableHour::class.java.name, PrimitiveKind.STRING)

    /**
     * parse accepts ISO local time with or without seconds and throws DateTimeParseException on
     * other text.
     */
    override fun deserialize(decoder: Decoder) = AcceptableHour.parse(decoder.decodeString())
    /**
     * toString drops zero seconds and nanos, so 09:30:00 is written as "09:30", and parse still
     * reads that form back.
     */
    override fun serialize(encoder: Encoder, value: AcceptableHour) = encoder.encodeString(value.toString())
}
