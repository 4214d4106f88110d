/*
 * Bridges a kotlinx.serialization format to OkHttp bodies for Retrofit converters. Subclasses
 * supply format, and serializerFor looks up a serializer for a reflected Type in that format's
 * serializersModule. FormatSerializer encodes values into string request bodies and decodes whole
 * response body strings.
 */
package app.serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialFormat
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import kotlinx.serialization.serializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import java.lang.reflect.Type

internal sealed class ConverterSerializer {

    abstract fun <T> deserialize(loader: DeserializationStrategy<T>, body: ResponseBody): T

    abstract fun <T> serialize(
        contentType: MediaType?,
        saver: SerializationStrategy<T>,
        value: T
    ): RequestBody

    class FormatSerializer(
        override val format: StringFormat
    ) : ConverterSerializer() {

        override fun <T> deserialize(loader: DeserializationStrategy<T>, body: ResponseBody): T {
            // body.string() reads the entire response into memory before decoding begins.
            return body.string().let { format.decodeFromString(loader, it) }
        }

        override fun <T> serialize(
            contentType: MediaType?,
            saver: SerializationStrategy<T>,
            value: T
        ): RequestBody {
            // The content type is attached as given, and a null contentType leaves the body
            // without a media type.
            return RequestBody.create(contentType, format.encodeToString(saver, value))
        }

    }

    fun serializerFor(type: Type): KSerializer<Any> {
        @OptIn(ExperimentalSerializationApi::class)
        return format.serializersModule.serializer(type)
    }

    protected abstract val format: SerialFormat
}
