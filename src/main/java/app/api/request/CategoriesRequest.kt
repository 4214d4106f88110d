/*
 * Describes a GET request for executor categories and decodes its JSON reply. The companion writes
 * path, method and three headers onto a Ktor request builder. The abstract class forwards
 * configure to it and parses the response, while subclasses supply the entity and params mapping.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import java.io.ByteArrayInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.ResponseCategories

internal abstract class CategoriesRequest<TEntity, TParams> :
    ApiUseCase<TEntity, ResponseCategories, TParams, CategoriesRequest.Params>() {

    private val builder = Companion

    override fun configure(request: HttpRequestBuilder, params: Params, json: Json) =
        builder.configure(request, params, json)

    /**
     * Buffers the full body as bytes before decoding it with the inherited json instance.
     */
    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseCategories =
        dependencies.json.decodeFromStream(
            ResponseCategories.serializer(),
            ByteArrayInputStream(response.call.receive<ByteArray>())
        )

    companion object : RequestConfigurer<Params> {

        override fun configure(request: HttpRequestBuilder, params: Params, json: Json) {
            // Only the encoded path is set here; scheme and host stay as the builder already holds
            // them.
            request.url {
                encodedPath = "/offers/categories/executor/v2"
            }
            request.method = HttpMethod.parse("GET")
            request.header("X-Device-Id", params.xDeviceId)
            request.header("Authorization", params.authorization)
            request.header("x-api-version", params.xApiVersion)
            request.accept(ContentType.Application.Json)

        }

    }

    /**
     * xApiVersion has a default, so callers usually pass only the device id and token.
     */
    data class Params(
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.26"
    )
}
