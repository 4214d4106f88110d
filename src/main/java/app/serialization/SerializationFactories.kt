/*
 * Entry point that turns any StringFormat into a Retrofit converter factory that uses the given
 * content type.
 */
package app.serialization

import kotlinx.serialization.StringFormat
import okhttp3.MediaType
import retrofit2.Converter

fun StringFormat.asConverterFactory(contentType: MediaType): Converter.Factory {
    return SerializationConverterFactory(contentType, ConverterSerializer.FormatSerializer(this))
}
