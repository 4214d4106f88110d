/*
 * Builds the POST request that searches offers and decodes the paginated result. The abstract
 * class routes its configure override to its companion object. The companion implements
 * RequestConfigurer, so the same URL, method, body and header setup also works without a use-case
 * instance. parseResponse is independent of the request setup: it reads the reply fully and
 * decodes it with the Json taken from dependencies().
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
import ru.syneren.youfix.api.model.RequestOffersSearch
import ru.syneren.youfix.api.model.ResponseOffersSearchPaginated

/**
 * Search for offers
 */
public abstract class OffersSearchRequest<TEntity, TParams> : ApiUseCase<TEntity, ResponseOffersSearchPaginated, TParams, OffersSearchRequest.Params>() {
    /**
     * Parameters for correct request configuration
     */
    public data class Params(
        public val body: RequestOffersSearch, 
        public val xDeviceId: String, 
        public val xApiVersion: String = "6.4.26", 
        public val authorization: String?,
    )

    /**
     * Request configurer for parameters
     */
    private val configurer = OffersSearchRequest

    /**
     * Extracts params from passed [params] and configure parameters used for [HttpRequestBuilder]
     */
    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
        // Delegating to the companion keeps instance-based and instance-free configuration
        // identical, so a change in the companion covers both.
        configurer.configure(builder, params, json)
    }

    /**
     * Parse http response by immutable scheme and extract data in [ResponseOffersSearchPaginated]
     */
    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseOffersSearchPaginated {
        with(dependencies()) {
            // The whole body is buffered into a byte array before decoding, so large pages sit
            // fully in memory; a body that doesn't match the schema makes decodeFromStream throw
            // instead of returning.
            return json.decodeFromStream(ResponseOffersSearchPaginated.serializer(), response.receive<ByteArray>().inputStream())
        }
    }

    public companion object : RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
            builder.url {
                // encodedPath is taken as already encoded, so the fixed path is used verbatim.
                encodedPath = "/offers/search"
            }
            builder.method = HttpMethod.parse("POST")
            // The request body is serialized with the Json passed into configure, not the one from
            // dependencies() that parseResponse uses.
            builder.body = TextContent(
                json.encodeToString(RequestOffersSearch.serializer(), params.body),
                ContentType.Application.Json
            )
            builder.header("X-Device-Id", params.xDeviceId)

            // The header is added only when a token is present; with authorization = null the
            // search is sent unauthenticated, while "Bearer x" yields Authorization: Bearer x.
            params.authorization
                ?.also { builder.header("Authorization", it) }

            // Sends "6.4.26" unless the caller passed another version in Params.
            builder.header("x-api-version", params.xApiVersion)
            builder.accept(ContentType.Application.Json)
        }
    }
}
