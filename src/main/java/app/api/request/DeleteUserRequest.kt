/*
 * Describes a POST call that asks the server to delete the current user and decodes a Success
 * reply. Params supplies only Authorization and X-Device-Id. The companion writes them as headers
 * alongside a fixed path and method, and the instance configure forwards to it. parseResponse
 * buffers the reply and decodes it with the Json from dependencies().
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
import ru.syneren.youfix.api.model.Success

abstract class DeleteUserRequest<TEntity : Any, TParams : Any> :
    ApiUseCase<TEntity, Success, TParams, DeleteUserRequest.Params>() {

    private val configurer: RequestConfigurer<Params> =
        DeleteUserRequest.Companion

    override fun configure(
        builder: HttpRequestBuilder,
        params: Params,
        json: Json
    ) {
        configurer.configure(builder, params, json)
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params
    ): Success {
        val apiDependencies = dependencies()
        val json = apiDependencies.json

        // A reply that is not valid Success JSON makes decodeFromStream throw out of
        // parseResponse.
        val bytes: ByteArray = response.receive()

        return with(json) {
            decodeFromStream(Success.serializer(), bytes.inputStream())
        }
    }

    /**
     * Both values go only into headers, and nothing in Params reaches the request body.
     */
    data class Params(
        val authorization: String,
        val xDeviceId: String,
    )

    companion object : RequestConfigurer<Params> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: Params,
            json: Json,
        ) {

            with(builder) {
                url {
                    encodedPath = "/users/delete/request"
                }
                method = HttpMethod.parse("POST")

                // The body is a fixed text value typed ContentType.Any rather than a JSON
                // document, so no serializer runs here.
                body = TextContent("", ContentType.Any)

                header(HttpHeaders.Authorization, params.authorization)
                header("X-Device-Id", params.xDeviceId)
                accept(ContentType.Application.Json)
            }
        }
    }
}
