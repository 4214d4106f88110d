/*
 * Builds a POST to /offers/executor/draft and decodes its reply into Success. The companion object
 * writes the path, method, JSON body and headers onto a Ktor builder, and configure hands the work
 * to it through writer. parseResponse reads the whole reply as bytes and decodes them with the
 * Json from dependencies(). Params carries everything the request needs, so building it depends on
 * no other state.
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
import ru.syneren.youfix.api.model.RequestUserCategoriesAddress
import ru.syneren.youfix.api.model.Success
import java.io.ByteArrayInputStream

abstract class ExecutorDraftRequest<TEntity, TParams> :
    ApiUseCase<TEntity, Success, TParams, ExecutorDraftRequest.Params>() {
    /**
     * Holds the companion itself, so instances and callers of ExecutorDraftRequest.configure run
     * the same code.
     */
    private val writer = Companion

    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
        writer.configure(builder, params, json)
    }

    // Reads the raw body and decodes it with the configured Json instance.
    override suspend fun parseResponse(response: HttpResponse, params: Params): Success {
        val json = dependencies().json
        val serializer = Success.serializer()
        // The whole body is buffered in memory first, so decoding only starts once it has fully
        // arrived.
        val bytes = response.receive<ByteArray>()
        return json.decodeFromStream(serializer, ByteArrayInputStream(bytes))
    }

    data class Params(
        val body: RequestUserCategoriesAddress, 
        val authorization: String, 
        val xApiVersion: String = "6.4.26", 
    )

    companion object : RequestConfigurer<Params> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
            builder.url {
                // Assigned as already encoded, so the fixed path is used exactly as written.
                encodedPath = "/offers/executor/draft"
            }
            builder.method = HttpMethod.Post
            builder.body = TextContent(
                json.encodeToString(RequestUserCategoriesAddress.serializer(), params.body),
                ContentType.Application.Json
            )
            builder.header("Authorization", params.authorization)
            builder.header("x-api-version", params.xApiVersion)
            builder.accept(ContentType.Application.Json)
        }
    }
}
