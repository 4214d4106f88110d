/*
 * Builds and decodes the POST request that asks for a match on one offer. configure delegates to
 * the companion, which puts the offer id into the path, sends an empty body and adds the version,
 * device and authorization headers. parseResponse reads the reply fully and decodes it as
 * ResponseOfferFull, the same type the cancel request returns.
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
import ru.syneren.youfix.api.model.ResponseOfferFull
import java.io.ByteArrayInputStream

abstract class MatchRequestRequest<TEntity, TParams>
    : ApiUseCase<TEntity, ResponseOfferFull, TParams, MatchRequestRequest.Params>() {

    /**
     * Points to the stateless companion, so the instance configure and direct callers of the
     * companion produce the same request.
     */
    private val builder = MatchRequestCompanion

    override fun configure(
        builder: HttpRequestBuilder,
        params: Params,
        json: Json
    ) {
        this.builder.configure(builder, params, json)
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params
    ): ResponseOfferFull {
        val json: Json = dependencies().json
        // Buffering the full body before decoding means a reply that does not match
        // ResponseOfferFull throws here.
        return json.decodeFromStream(
            ResponseOfferFull.serializer(),
            ByteArrayInputStream(response.call.receive<ByteArray>())
        )
    }

    companion object MatchRequestCompanion : RequestConfigurer<Params> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
            builder.url {
                // The id is the only variable part of the path; offerId 7 gives
                // /offers/7/match/request, and a negative id keeps its minus sign.
                encodedPath = "/offers/{offerId}/match/request".replace(
                    "{offerId}",
                    params.offerId.toString().encodeURLQueryComponent()
                )
            }
            builder.method = HttpMethod.parse("POST")
            // No payload is needed, so a zero-length body with a wildcard content type is sent.
            builder.body = TextContent("", ContentType.Any)
            builder.header("x-api-version", params.xApiVersion)
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header("Authorization", params.authorization)
            builder.accept(ContentType.Application.Json)
        }
    }

    /**
     * xApiVersion is defaulted but comes before required fields, so callers must pass xDeviceId
     * and authorization by name to use that default.
     */
    data class Params(
        val offerId: Int,
        val xApiVersion: String = "6.4.26",
        val xDeviceId: String,
        val authorization: String
    )
}
