/*
 * Requests a Sumsub access token with an authenticated GET and decodes the reply into
 * ResponseSUMSUBAccessToken. The companion sets the path and the device id, Authorization,
 * x-api-version and JSON Accept headers. The instance's configure hook forwards to the companion.
 * parseResponse buffers the body bytes and decodes them with dependencies().json.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import java.io.ByteArrayInputStream
import ru.syneren.youfix.api.model.ResponseSUMSUBAccessToken

abstract class SumsubTokenRequest<TEntity, TParams>
    : ApiUseCase<TEntity, ResponseSUMSUBAccessToken, TParams, SumsubTokenRequest.Params>() {

    /**
     * Keeps the stateless companion as the single RequestConfigurer, so building the request needs
     * no per-instance state.
     */
    private val configurer = Companion

    override fun configure(
        requestBuilder: HttpRequestBuilder,
        params: Params,
        json: Json
    ) {
        configurer.configure(requestBuilder, params, json)
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params
    ): ResponseSUMSUBAccessToken {
        val json = dependencies().json
        // receive<ByteArray> reads the entire body into memory before decoding, and a body that
        // does not match the token schema makes decodeFromStream throw.
        val bodyBytes = response.call.receive<ByteArray>()
        return json.decodeFromStream(
            ResponseSUMSUBAccessToken.serializer(),
            ByteArrayInputStream(bodyBytes),
        )
    }
    companion object : RequestConfigurer<Params> {
        override fun configure(
            requestBuilder: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
        requestBuilder.url {
            encodedPath = "/users/sumsub/token"
        }
        requestBuilder.method = HttpMethod.parse("GET")
        requestBuilder.header("X-Device-Id", params.xDeviceId)
        requestBuilder.header("Authorization", params.authorization)
        requestBuilder.header("x-api-version", params.xApiVersion)
        requestBuilder.accept(ContentType.Application.Json)
        }
    }

    /**
     * Both header values are required, and only xApiVersion falls back to its default.
     */
    data class Params(
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.25",
    )
}
