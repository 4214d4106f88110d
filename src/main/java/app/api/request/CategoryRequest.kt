/*
 * Builds a GET request for one offer category and decodes the JSON reply into ResponseCategory.
 * The class's configure hands the builder to the companion object, which fills in path, method and
 * headers from Params. parseResponse later reads the whole body as bytes and decodes it with the
 * Json from dependencies().
 */
package app.api.request

import java.io.ByteArrayInputStream
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.encodeURLQueryComponent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.ResponseCategory

abstract class CategoryRequest<TEntity, TParams> :
    ApiUseCase<TEntity, ResponseCategory, TParams, CategoryRequest.Params>() {
    override fun configure(
        builder: HttpRequestBuilder,
        params: Params,
        json: Json,
    ): Unit = requestBuilder.configure(builder, params, json)

    /**
     * The full body is buffered before decoding, so a body that is not valid ResponseCategory JSON
     * makes decodeFromStream throw.
     */
    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params,
    ): ResponseCategory =
        dependencies().json.decodeFromStream(ResponseCategory.serializer(), ByteArrayInputStream(response.receive<ByteArray>()))

    /**
     * xApiVersion is sent as the x-api-version header and takes its default when the caller leaves
     * it out.
     */
    data class Params(
        val categoryId: Int,
        val xApiVersion: String = "6.4.26",
    )

    companion object : RequestConfigurer<Params> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: Params,
            json: Json,
        ) = with(builder) {
            url {
                // The id replaces the placeholder in the path template, so categoryId 42 yields
                // /offers/categories/42/v2.
                encodedPath = "/offers/categories/{categoryId}/v2"
                    .replace(
                        oldValue = "{categoryId}",
                        newValue = params.categoryId.toString().encodeURLQueryComponent(),
                        ignoreCase = false,
                    )
            }
            method = HttpMethod.Get
            header("x-api-version", params.xApiVersion)
            accept(ContentType.Application.Json)
        }
    }

    private val requestBuilder = CategoryRequest
}
