/*
 * Serializes the params' body to JSON, posts it, then decodes the reply. Setup lives in the
 * companion object, which the instance configure forwards to. parseResponse reads the full
 * response body before decoding it with dependencies.json.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestSetGalnoTro
import ru.syneren.youfix.api.model.ResponseGalnoTro

/**
 * POST that sends RequestSetGalnoTro to /users/fiscal and decodes ResponseGalnoTro. Device id,
 * authorization and API version headers are always sent.
 */
abstract class SetGalnoTroRequest<TEntity, TParams> :
    ApiUseCase<TEntity, ResponseGalnoTro, TParams, SetGalnoTroRequest.SetGalnoTroParams>() {

    /**
     * Shared, stateless configurer, so all instances and direct callers go through the same
     * companion logic.
     */
    private val requestConfigurer = Companion

    companion object : RequestConfigurer<SetGalnoTroParams> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: SetGalnoTroParams,
            json: Json
        ) {
            builder.url {
                encodedPath = "/users/fiscal"
            }
            builder.method = HttpMethod.parse("POST")
            // The request body is encoded with the json given to configure, while the reply is
            // decoded with dependencies.json, so the two formats are set up in separate places.
            builder.body = TextContent(
                json.encodeToString(RequestSetGalnoTro.serializer(), params.body),
                ContentType.Application.Json
            )
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header(HttpHeaders.Authorization, params.authorization)
            builder.header("x-api-version", params.xApiVersion)

            builder.accept(ContentType.Application.Json)
        }
    }

    override fun configure(builder: HttpRequestBuilder, params: SetGalnoTroParams, json: Json) {
        requestConfigurer.configure(builder, params, json)
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: SetGalnoTroParams
    ): ResponseGalnoTro {
        // The whole body is buffered into a byte array first. A reply that doesn't fit
        // ResponseGalnoTro makes decodeFromStream throw.
        val dataBytes = response.receive<ByteArray>()
        return dependencies.json.decodeFromStream(ResponseGalnoTro.serializer(), dataBytes.inputStream())
    }

    /**
     * Only xApiVersion has a default, and that default differs from the one the other requests
     * here use.
     */
    data class SetGalnoTroParams(
        val body: RequestSetGalnoTro,
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.25"
    )
}
