/*
 * Builds and decodes the Google sign-in call. The companion fills a Ktor request builder with the
 * path, the POST method, a JSON body and headers taken from Params, and the instance configure
 * simply forwards to it. After the call, parseResponse reads the whole body as bytes and decodes
 * it into UsersAuth with the shared Json instance.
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
import java.io.ByteArrayInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestToken
import ru.syneren.youfix.api.model.UsersAuth

/**
 * Use case for `POST /users/google/auth`.
 */
abstract class GoogleAuthEndpoint<TEntity, TParams> :
    ApiUseCase<TEntity, UsersAuth, TParams, GoogleAuthEndpoint.Params>() {

    /**
     * Kept in the companion so the request can be configured through the class name, without an
     * endpoint instance.
     */
    companion object : RequestConfigurer<Params> {

        override fun configure(
            requestBuilder: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
            requestBuilder.url {
                encodedPath = "/users/google/auth"
            }
            requestBuilder.method = HttpMethod.parse("POST")
            // The RequestToken is serialized with the Json passed to configure, not with
            // dependencies.json, so the caller chooses the encoding settings.
            requestBuilder.body = TextContent(
                json.encodeToString(
                    RequestToken.serializer(),
                    params.body
                ),
                ContentType.Application.Json
            )
            requestBuilder.header("X-Device-Id", params.xDeviceId)
            requestBuilder.header("x-api-version", params.xApiVersion)
            requestBuilder.accept(ContentType.Application.Json)
        }
    }


    /**
     * xApiVersion has a default, so callers normally pass only the token and the device id.
     */
    data class Params(
        val body: RequestToken,
        val xDeviceId: String,
        val xApiVersion: String = "6.4.25"
    )


    override fun configure(
        requestBuilder: HttpRequestBuilder,
        params: Params,
        json: Json
    ) = Companion.configure(requestBuilder, params, json)

    /**
     * The response body is buffered fully into a byte array before decoding starts.
     */
    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params
    ): UsersAuth = dependencies.json.decodeFromStream(
        UsersAuth.serializer(),
        ByteArrayInputStream(response.receive<ByteArray>())
    )
}
