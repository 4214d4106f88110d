/*
 * Sends a PUT carrying the portfolio languages and decodes the reply. The companion serialises
 * Params.body to JSON text and sets the path, device, auth and version headers, and the instance's
 * configure hook forwards to it. parseResponse buffers the response bytes and decodes them as
 * ResponseLanguages. Encoding uses the Json handed to configure, while decoding uses
 * dependencies().json.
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
import java.io.ByteArrayInputStream
import ru.syneren.youfix.api.model.RequestLanguages
import ru.syneren.youfix.api.model.ResponseLanguages

abstract class LanguagesUpdateRequest<TEntity, TParams>
    : ApiUseCase<TEntity, ResponseLanguages, TParams, LanguagesUpdateRequest.Params>() {

    private val configurer = Companion

    override fun configure(
        requestBuilder: HttpRequestBuilder,
        params: Params,
        json: Json
    ) {
        configurer.configure(requestBuilder, params, json)
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params
    ): ResponseLanguages {
        val json = dependencies().json
        val bodyBytes = response.call.receive<ByteArray>()
        return json.decodeFromStream(
            ResponseLanguages.serializer(),
            ByteArrayInputStream(bodyBytes),
        )
    }
    companion object : RequestConfigurer<Params> {
        override fun configure(
            requestBuilder: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
        requestBuilder.url {
            // The path keeps its trailing slash exactly as written and is set as already encoded,
            // so nothing in it is escaped again.
            encodedPath = "/offers/portfolio/languages/"
        }
        requestBuilder.method = HttpMethod.parse("PUT")
                // TextContent carries its own content type, so the JSON Content-Type comes from
                // the body rather than from a separate header call.
                val contentType = ContentType.Application.Json
                requestBuilder.body = TextContent(
                    json.encodeToString(RequestLanguages.serializer(), params.body),
                    contentType
                )
        requestBuilder.header("X-Device-Id", params.xDeviceId)
        requestBuilder.header("Authorization", params.authorization)
        requestBuilder.header("x-api-version", params.xApiVersion)
        requestBuilder.accept(ContentType.Application.Json)
        }
    }

    /**
     * Only xApiVersion has a default, so body, xDeviceId and authorization must always be
     * supplied.
     */
    data class Params(
        val body: RequestLanguages,
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.26",
    )
}
