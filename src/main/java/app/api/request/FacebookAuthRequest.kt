/*
 * Builds an unauthenticated POST that sends a token body as JSON to /users/facebook/auth and
 * decodes the JSON reply as UsersAuth. As with the other requests here, configure forwards to a
 * stateless companion configurer, which sets the path, method, body and headers. parseResponse
 * then reads the whole reply and decodes it with the shared Json from dependencies().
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

public abstract class FacebookAuthRequest<TEntity, TParams> :
    ApiUseCase<TEntity, UsersAuth, TParams, FacebookAuthRequest.Params>() {

    /**
     * There is no authorization field, so this request carries only the device id and version
     * headers besides its body.
     */
    data class Params(
        val body: RequestToken,
        val xDeviceId: String,
        val xApiVersion: String = "6.4.25"
    )


    private val configurer: FacebookAuthConfigurer = FacebookAuthConfigurer

    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json): Unit = with(builder) {
        configurer.configure(builder, params, json)
    }

    override suspend fun parseResponse(response: HttpResponse, params: Params): UsersAuth =
        dependencies().json.decodeFromStream(UsersAuth.serializer(), ByteArrayInputStream(response.receive<ByteArray>()))

    public companion object FacebookAuthConfigurer :
        RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json): Unit = with(builder) {
            // The path is set as encodedPath, so it is used as written without further escaping,
            // and scheme and host stay as the builder already has them.
            url {
                encodedPath = "/users/facebook/auth"
            }

            method = HttpMethod.parse("POST")

            body = TextContent(
                json.encodeToString(RequestToken.serializer(), params.body),
                ContentType.Application.Json
            )

            header("X-Device-Id", params.xDeviceId)

            header("x-api-version", params.xApiVersion)


            // only for responses with json bodies
            accept(ContentType.Application.Json)
        }
    }


}
