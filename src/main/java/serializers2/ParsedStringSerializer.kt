package serializers2

import org.threeten.bp.ZonedDateTime as DateTime
import org.threeten.bp.format.DateTimeFormatter as DateFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ParsedStringSerializer : KSerializer<DateTime> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(DateTime::class.java.name, PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): DateTime = DateTime.parse(decoder.decodeString())
    /**
     * Writing formats with ISO_ZONED_DATE_TIME, and reading calls DateTime.parse with no
     * formatter. The two must agree for a value to round-trip.
     */
    override fun serialize(encoder: Encoder, value: DateTime) = encoder.encodeString(value.format(DateFormatter.ISO_ZONED_DATE_TIME))
}
