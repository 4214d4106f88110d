/*
 * Builds a POST that closes one offer, identified by its id in the path, and decodes the JSON
 * reply into Success. The setup lives in the companion object, reachable without an instance, and
 * the instance's configure forwards to it. parseResponse handles the reply afterwards.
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
import java.io.ByteArrayInputStream
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.Success

internal abstract class OfferCloseRequest<TEntity, TParams> : ApiUseCase<TEntity, Success, TParams, OfferCloseRequest.Params>() {

    /**
     * Only offerId feeds the URL; the other fields become headers, and xApiVersion defaults to
     * "6.4.26".
     */
    data class Params(
            val offerId: Int,
            val xDeviceId: String,
            val xApiVersion: String = "6.4.26",
            val authorization: String
    )

    @OptIn(ExperimentalSerializationApi::class)
    override suspend fun parseResponse(response: HttpResponse, params: Params): Success {
        /**
         * Buffers the full body before decoding, and a reply that does not match Success makes
         * decoding throw.
         */
        return dependencies().json.decodeFromStream(Success.serializer(), ByteArrayInputStream(response.call.receive<ByteArray>()))
    }

    companion object : RequestConfigurer<Params> {
        override fun configure(request: HttpRequestBuilder, params: Params, json: Json) {
            request.url {
                // The placeholder is replaced with the id's decimal text, so offerId 42 gives
                // "/offers/42/close". An Int's text holds only digits and a minus sign, which
                // encoding leaves unchanged.
                encodedPath = "/offers/{offerId}/close".replace("{offerId}", params.offerId.toString().encodeURLQueryComponent())
            }
            request.method = HttpMethod.parse("POST")
            request.body = TextContent("", ContentType.Any)
            request.header("X-Device-Id", params.xDeviceId)
            request.header("x-api-version", params.xApiVersion)
            request.header("Authorization", params.authorization)
            request.accept(ContentType.Application.Json)
        }
    }

    private val builder = OfferCloseRequest
    override fun configure(request: HttpRequestBuilder, params: Params, json: Json) = builder.configure(request, params, json)
}
