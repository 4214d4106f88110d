/*
 * Builds the POST call to the refresh endpoint and decodes the reply into UsersAuth. configure
 * delegates to the companion builder for the path, method, JSON body and headers. parseResponse
 * decodes the bytes with dependencies().json. Unlike the other calls here, no Authorization header
 * is set, so the request carries only the RequestRefreshToken body, the device id and the version.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestRefreshToken
import ru.syneren.youfix.api.model.UsersAuth
import java.io.ByteArrayInputStream

abstract class RefreshTokenRequest<TEntity : Any, TParams> : ApiUseCase<TEntity, UsersAuth, TParams, RefreshTokenRequest.Params>() {

    private val builder = RefreshTokenRequestBuilder

    override suspend fun parseResponse(response: HttpResponse, params: Params): UsersAuth {
        val json = dependencies().json
        val serializer = UsersAuth.serializer()
        // The body is read as raw bytes and decoded with the shared Json instance
        val bytes = response.receive<ByteArray>()
        return json.decodeFromStream(serializer, ByteArrayInputStream(bytes))
    }

    override fun configure(request: HttpRequestBuilder, params: Params, json: Json) =
        builder.configure(request, params, json)

    /**
     * xApiVersion has its own default here and is sent as the x-api-version header unless the
     * caller passes another value.
     */
    data class Params(
        val body: RequestRefreshToken,
        val xDeviceId: String,
        val xApiVersion: String = "6.4.25",
    )

    companion object RefreshTokenRequestBuilder : RequestConfigurer<Params> {
        override fun configure(request: HttpRequestBuilder, params: Params, json: Json) {
            // Fixed path with no placeholders, set directly as the encoded path.
            request.url { encodedPath = "/users/refresh" }
            request.method = HttpMethod.parse("POST")

            // The token payload is encoded with the Json passed in, which may differ from
            // dependencies().json used when parsing the reply.
            request.body =
                TextContent(
                    json.encodeToString(RequestRefreshToken.serializer(), params.body),
                    ContentType.Application.Json
                )

            // Only the device id and version headers are added, followed by an Accept of
            // application/json.
            request.header("X-Device-Id", params.xDeviceId)
            request.header("x-api-version", params.xApiVersion)
            request.accept(ContentType.Application.Json)
        }
    }
}
