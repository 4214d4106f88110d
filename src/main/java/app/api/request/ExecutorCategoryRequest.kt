/*
 * Sends a POST with a RequestExecutorCategory JSON body to /offers/category/executor and decodes
 * the reply as Success; subclasses still supply buildRequestParams and transform. Request setup
 * comes from the companion object through interface delegation, so every subclass shares the same
 * configure.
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
import ru.syneren.youfix.api.model.RequestExecutorCategory
import ru.syneren.youfix.api.model.Success

abstract class ExecutorCategoryRequest<TEntity, TParams> : ApiUseCase<TEntity, Success, TParams, ExecutorCategoryRequest.Params>(),
    RequestConfigurer<ExecutorCategoryRequest.Params> by ExecutorCategoryRequest.Companion {

    /**
     * Reads the whole body into memory as bytes, then decodes it with the Json from dependencies,
     * the same instance invoke passes to configure for encoding.
     */
    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params,
    ): Success = with(dependencies()) {
        json.decodeFromStream(
            deserializer = Success.serializer(),
            stream = ByteArrayInputStream(response.receive<ByteArray>()),
        )
    }

    /**
     * Values sent as headers; xApiVersion goes out as x-api-version and keeps its default unless
     * the caller sets it.
     */
    data class Params(
        val body: RequestExecutorCategory,
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.26",
    )

    companion object : RequestConfigurer<Params> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: Params,
            json: Json,
        ) {
            with(builder) {
                url {
                    // Set as already encoded, so the path is not escaped again.
                    encodedPath = "/offers/category/executor"
                }
                method = HttpMethod.Post
                // The body is serialized to a JSON string up front and sent as text labeled
                // application/json.
                body = TextContent(
                    json.encodeToString(
                        serializer = RequestExecutorCategory.serializer(),
                        value = params.body
                    ),
                    ContentType.Application.Json
                )
                header("X-Device-Id", params.xDeviceId)
                header("Authorization", params.authorization)
                header("x-api-version", params.xApiVersion)
                accept(ContentType.Application.Json)
            }
        }
    }
}
