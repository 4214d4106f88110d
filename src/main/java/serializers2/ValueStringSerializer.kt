/*
 * Converts TimeOfDay values, which are threeten LocalDate, to and from strings for
 * kotlinx.serialization.
 */
package serializers2

import org.threeten.bp.LocalDate as TimeOfDay
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ValueStringSerializer : KSerializer<TimeOfDay> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(TimeOfDay::class.java.name, PrimitiveKind.STRING)
    /**
     * parse reads the ISO year-month-day text that toString writes and throws
     * DateTimeParseException on any other text.
     */
    override fun deserialize(decoder: Decoder) = TimeOfDay.parse(decoder.decodeString())
    /**
     * Writing uses toString, so every value is stored in the same ISO form that parse expects.
     */
    override fun serialize(encoder: Encoder, value: TimeOfDay) = encoder.encodeString(value.toString())

}
