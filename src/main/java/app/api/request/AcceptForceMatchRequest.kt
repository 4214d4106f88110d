/*
 * Builds and parses a POST call that accepts a match between an offer and a respond. ApiUseCase
 * drives the exchange through two hooks. configure delegates to the companion builder, which fills
 * in the path, method, JSON body and headers from Params. parseResponse turns the reply into
 * ResponseOfferFull using dependencies().json. The class stays abstract over TEntity and TParams.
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
import ru.syneren.youfix.api.model.RequestAcceptForceMatch
import ru.syneren.youfix.api.model.ResponseOfferFull
import java.io.ByteArrayInputStream

abstract class AcceptForceMatchRequest<TEntity : Any, TParams> : ApiUseCase<TEntity, ResponseOfferFull, TParams, AcceptForceMatchRequest.Params>() {

    /**
     * Holds the companion object, so configure and any direct use of the builder share one
     * stateless implementation.
     */
    private val builder = AcceptForceMatchRequestBuilder

    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseOfferFull {
        val json = dependencies().json
        val serializer = ResponseOfferFull.serializer()
        // The body is read as raw bytes and decoded with the shared Json instance
        val bytes = response.receive<ByteArray>()
        return json.decodeFromStream(serializer, ByteArrayInputStream(bytes))
    }

    override fun configure(request: HttpRequestBuilder, params: Params, json: Json) =
        builder.configure(request, params, json)

    /**
     * xApiVersion has a default but is followed by required fields, so a caller who wants that
     * default must pass offerId, respondId and xDeviceId by name.
     */
    data class Params(
        val body: RequestAcceptForceMatch,
        val authorization: String,
        val xApiVersion: String = "6.4.26",
        val offerId: Int,
        val respondId: Int,
        val xDeviceId: String,
    )

    companion object AcceptForceMatchRequestBuilder : RequestConfigurer<Params> {
        override fun configure(request: HttpRequestBuilder, params: Params, json: Json) {
            // Both ids are substituted into the template and set as an already-encoded path; for
            // offerId 42 and respondId 7 the path becomes /offers/42/match/7/accept/, with the
            // trailing slash kept.
            request.url { encodedPath = "/offers/{offerId}/match/{respondId}/accept/".replace("{offerId}", params.offerId.toString().encodeURLQueryComponent()).replace("{respondId}", params.respondId.toString().encodeURLQueryComponent()) }
            request.method = HttpMethod.parse("POST")

            request.body =
                TextContent(
                    json.encodeToString(RequestAcceptForceMatch.serializer(), params.body),
                    ContentType.Application.Json
                )

            request.header("Authorization", params.authorization)
            request.header("x-api-version", params.xApiVersion)
            request.header("X-Device-Id", params.xDeviceId)
            request.accept(ContentType.Application.Json)
        }
    }
}
