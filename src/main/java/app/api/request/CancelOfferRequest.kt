/*
 * Builds and decodes the POST request that cancels one offer. The abstract use case hands its
 * HttpRequestBuilder to configure, which delegates to the companion to fill in the path, method,
 * JSON body and headers from Params. parseResponse reads the whole reply and decodes it as
 * ResponseOfferFull with the Json from dependencies().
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
import ru.syneren.youfix.api.model.RequestCancelledOffer
import ru.syneren.youfix.api.model.ResponseOfferFull
import java.io.ByteArrayInputStream

abstract class CancelOfferRequest<TEntity, TParams>
    : ApiUseCase<TEntity, ResponseOfferFull, TParams, CancelOfferRequest.Params>() {

    /**
     * Points to the stateless companion, so the instance configure and any caller of the companion
     * build exactly the same request.
     */
    private val builder = CancelOfferCompanion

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
        // The body is buffered into a ByteArray before decoding, so a reply that does not fit
        // ResponseOfferFull fails here with the serializer's exception rather than returning a
        // partial object.
        val json: Json = dependencies().json
        return json.decodeFromStream(
            ResponseOfferFull.serializer(),
            ByteArrayInputStream(response.call.receive<ByteArray>())
        )
    }

    companion object CancelOfferCompanion : RequestConfigurer<Params> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
            builder.url {
                // An Int renders as digits with an optional minus sign, which encoding leaves
                // unchanged, so offerId 42 yields /offers/42/cancel.
                encodedPath = "/offers/{offerId}/cancel".replace(
                    "{offerId}",
                    params.offerId.toString().encodeURLQueryComponent()
                )
            }
            builder.method = HttpMethod.parse("POST")
            // The cancellation payload is serialized with the Json passed into configure and sent
            // as application/json.
            builder.body = TextContent(
                json.encodeToString(
                    RequestCancelledOffer.serializer(),
                    params.body
                ),
                ContentType.Application.Json
            )
            builder.header("x-api-version", params.xApiVersion)
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header("Authorization", params.authorization)
            builder.header("X-Role", params.xRole)
            builder.accept(ContentType.Application.Json)
        }
    }

    /**
     * xApiVersion has a default but required fields follow it, so a caller that relies on the
     * default must pass xDeviceId and authorization by name; xRole falls back to client when
     * omitted.
     */
    data class Params(
        val body: RequestCancelledOffer,
        val offerId: Int,
        val xApiVersion: String = "6.4.26",
        val xDeviceId: String,
        val authorization: String,
        val xRole: String = "client"
    )
}
