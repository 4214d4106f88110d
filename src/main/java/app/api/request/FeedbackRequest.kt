/*
 * Sends a POST to /users/feedback with a JSON-encoded feedback body and decodes the reply into
 * Success. The companion object writes the path, method, body and headers onto a Ktor builder, and
 * configure forwards to it through writer. parseResponse buffers the reply bytes and decodes them
 * with the Json from dependencies(). X-Device-Id and x-api-version are always sent, while
 * Authorization is sent only when present.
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
import ru.syneren.youfix.api.model.RequestFeedbackAdd
import ru.syneren.youfix.api.model.Success
import java.io.ByteArrayInputStream

abstract class FeedbackRequest<TEntity, TParams> :
    ApiUseCase<TEntity, Success, TParams, FeedbackRequest.Params>() {
    /**
     * Holds the companion so configure runs the same code that callers reach statically.
     */
    private val writer = Companion

    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
        writer.configure(builder, params, json)
    }

    // Reads the raw body and decodes it with the configured Json instance.
    override suspend fun parseResponse(response: HttpResponse, params: Params): Success {
        val json = dependencies().json
        val serializer = Success.serializer()
        val bytes = response.receive<ByteArray>()
        return json.decodeFromStream(serializer, ByteArrayInputStream(bytes))
    }

    data class Params(
        val body: RequestFeedbackAdd, 
        val xDeviceId: String, 
        val xApiVersion: String = "6.4.25", 
        val authorization: String?, 
    )

    companion object : RequestConfigurer<Params> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
            builder.url {
                encodedPath = "/users/feedback"
            }
            builder.method = HttpMethod.Post
            builder.body = TextContent(
                json.encodeToString(RequestFeedbackAdd.serializer(), params.body),
                ContentType.Application.Json
            )
            builder.header("X-Device-Id", params.xDeviceId)
            // When authorization is null the header is left out entirely rather than sent empty,
            // so the request then carries only X-Device-Id and x-api-version.
            if (params.authorization != null) {
                builder.header("Authorization", params.authorization)
            }
            builder.header("x-api-version", params.xApiVersion)
            builder.accept(ContentType.Application.Json)
        }
    }
}
