/*
 * Builds a POST that adds a respond to an offer and decodes the reply into ResponseRespond.
 * configure delegates to the companion builder, which puts offerId into the path, serializes
 * RequestRespondAdd as JSON and sets the headers. parseResponse decodes the reply with
 * dependencies().json. The only optional input is the time zone name, which decides whether one
 * extra header is sent.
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
import io.ktor.http.encodeURLQueryComponent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestRespondAdd
import ru.syneren.youfix.api.model.ResponseRespond
import java.io.ByteArrayInputStream

abstract class RespondAddRequest<TEntity : Any, TParams> : ApiUseCase<TEntity, ResponseRespond, TParams, RespondAddRequest.Params>() {

    private val builder = RespondAddRequestBuilder

    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseRespond {
        val json = dependencies().json
        val serializer = ResponseRespond.serializer()
        // The body is read as raw bytes and decoded with the shared Json instance
        val bytes = response.receive<ByteArray>()
        return json.decodeFromStream(serializer, ByteArrayInputStream(bytes))
    }

    override fun configure(request: HttpRequestBuilder, params: Params, json: Json) =
        builder.configure(request, params, json)

    /**
     * Required fields follow the defaulted xApiVersion, so keeping its default means naming
     * authorization and xTimezoneName in the call. xTimezoneName has no default and must be given
     * explicitly, even as null.
     */
    data class Params(
        val body: RequestRespondAdd,
        val offerId: Int,
        val xDeviceId: String,
        val xApiVersion: String = "6.4.26",
        val authorization: String,
        val xTimezoneName: String?,
    )

    companion object RespondAddRequestBuilder : RequestConfigurer<Params> {
        override fun configure(request: HttpRequestBuilder, params: Params, json: Json) {
            // The offerId is substituted into the template; offerId 15 yields the encoded path
            // /offers/15/responds.
            request.url { encodedPath = "/offers/{offerId}/responds".replace("{offerId}", params.offerId.toString().encodeURLQueryComponent()) }
            request.method = HttpMethod.parse("POST")

            request.body =
                TextContent(
                    json.encodeToString(RequestRespondAdd.serializer(), params.body),
                    ContentType.Application.Json
                )

            request.header("X-Device-Id", params.xDeviceId)
            request.header("x-api-version", params.xApiVersion)
            request.header("Authorization", params.authorization)
            // When xTimezoneName is null, the x-timezone-name header is left out entirely rather
            // than sent empty.
            params.xTimezoneName?.let { request.header("x-timezone-name", it) }
            request.accept(ContentType.Application.Json)
        }
    }
}
