/*
 * Retrofit converter that decodes each response body with one fixed deserialization strategy
 * through ConverterSerializer.deserialize.
 */
package app.serialization

import kotlinx.serialization.DeserializationStrategy
import okhttp3.ResponseBody
import retrofit2.Converter

internal class ResponseBodyConverter<T>(
    private val loader: DeserializationStrategy<T>,
    private val serializer: ConverterSerializer
) : Converter<ResponseBody, T> {
    override fun convert(value: ResponseBody): T =
        serializer.deserialize(loader, value)
}
