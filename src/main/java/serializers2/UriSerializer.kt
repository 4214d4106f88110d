/*
 * Stores android.net.Uri values as their string form for kotlinx.serialization.
 */
package serializers2

import android.net.Uri
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UriSerializer : KSerializer<Uri> {
    /**
     * The descriptor is named after Uri's Java class and has kind STRING, so formats treat the
     * value as a plain string.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(Uri::class.java.name, PrimitiveKind.STRING)

    /**
     * Uri.parse does not validate its input, so malformed text decodes into a Uri instead of
     * failing.
     */
    override fun deserialize(decoder: Decoder) = Uri.parse(decoder.decodeString())
    override fun serialize(encoder: Encoder, value: Uri) = encoder.encodeString(value.toString())
}
