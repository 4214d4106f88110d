/*
 * Builds a POST call that adds an address. The companion object writes the method, path, JSON body
 * and headers from a Params value into a Ktor request builder. The class's own configure hands
 * straight off to that companion. The reply is read whole as bytes and decoded into
 * ResponseAddress, while subclasses pick the remaining ApiUseCase type parameters.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import io.ktor.client.request.accept
import java.io.ByteArrayInputStream
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestAddressAdd
import ru.syneren.youfix.api.model.ResponseAddress

abstract class AddAddressRequest<TEntity, TParams> : ApiUseCase<TEntity, ResponseAddress, TParams, AddAddressRequest.Params>() {
    companion object : RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
            builder.url { encodedPath = "/offers/addresses" }
            builder.method = HttpMethod.parse("POST")
            // The body is encoded with the Json passed into configure and is sent as
            // application/json text.
            builder.body = TextContent(
                json.encodeToString(RequestAddressAdd.serializer(), params.body),
                ContentType.Application.Json
            )

            // Each header value is copied from Params unchanged, so callers must supply a ready
            // Authorization string.
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header("x-api-version", params.xApiVersion)
            builder.header("Authorization", params.authorization)
            builder.accept(ContentType.Application.Json)
        }
    }

    /**
     * Only xApiVersion has a default, so body, device id and authorization must always be given.
     */
    data class Params(
        val body: RequestAddressAdd,
        val xDeviceId: String,
        val xApiVersion: String = "6.4.26",
        val authorization: String
    )

    /**
     * The companion holds no state, so sharing this one instance across requests is fine.
     */
    private val request = Companion

    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
        request.configure(builder, params, json)
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params
    ): ResponseAddress {
        // The reply is read with dependencies().json, not with the Json used to build the request.
        val json = dependencies().json
        val serializer: KSerializer<ResponseAddress> = ResponseAddress.serializer()
        // The whole body is buffered in memory, so the stream decoder reads from a byte array
        // rather than the network.
        val bytes = response.receive<ByteArray>()
        return json.decodeFromStream(serializer, ByteArrayInputStream(bytes))
    }
}
