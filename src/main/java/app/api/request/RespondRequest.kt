/*
 * Fetches one respond under a given offer by building an authenticated GET whose path carries both
 * ids, then decodes the JSON reply. Setup lives in the stateless companion, and the instance
 * configure forwards to it. parseResponse turns the buffered body into the result model.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent
import io.ktor.http.encodeURLQueryComponent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import java.io.ByteArrayInputStream
import io.ktor.http.HttpMethod
import ru.syneren.youfix.api.model.ResponseRespond

abstract class RespondRequest<TEntity, TParams> : ApiUseCase<TEntity, ResponseRespond, TParams, RespondRequest.RespondParams>() {

    private val companion = Companion

    /**
     * Both ids are non-null ints, so neither placeholder in the path template can be left
     * unfilled. xApiVersion defaults when the caller omits it.
     */
    data class RespondParams(
        val offerId: Int,
        val respondId: Int,
        val xDeviceId: String,
        val xApiVersion: String = "6.4.26",
        val authorization: String
    )


    companion object : RequestConfigurer<RespondParams> {

        override fun configure(builder: HttpRequestBuilder, params: RespondParams, json: Json) {
            // Path placeholders are filled with URL-encoded ids
            builder.url { urlBuilder ->
                urlBuilder.encodedPath = "/offers/{offerId}/responds/{respondId}".replace("{offerId}", params.offerId.toString().encodeURLQueryComponent()).replace("{respondId}", params.respondId.toString().encodeURLQueryComponent())
            }
            builder.method = (HttpMethod.parse("GET"))
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header("x-api-version", params.xApiVersion)
            builder.header("Authorization", params.authorization)
            builder.accept(ContentType.Application.Json)
        }

    }



    override fun configure(builder: HttpRequestBuilder, params: RespondParams, json: Json) {
        // Forwarding to the companion keeps one copy of the setup for both callers.
        return companion.configure(builder, params, json)
    }

    override suspend fun parseResponse(response: HttpResponse, params: RespondParams): ResponseRespond {
        // Decodes with the Json from dependencies() rather than the one given to configure, after
        // reading the entire body into a byte array. Decoding throws if the body does not match
        // the model.
        return dependencies().json.decodeFromStream(ResponseRespond.serializer(), ByteArrayInputStream(response.receive<ByteArray>()))
    }

}
