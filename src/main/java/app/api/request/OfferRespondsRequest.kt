/*
 * Defines the GET that fetches the responds for one offer and decodes them into ResponseResponds.
 * configure forwards to the companion, which builds the path from offerId and sets the device,
 * version and authorization headers. parseResponse buffers the reply body and decodes it. No body
 * is sent, so the companion never uses its json argument.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.encodeURLQueryComponent
import java.io.ByteArrayInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.ResponseResponds

abstract class OfferRespondsRequest<TEntity: Any, TParams> : ApiUseCase<
        TEntity,
        ResponseResponds,
        TParams,
        OfferRespondsRequest.OfferRespondsParams>() {

    private val builder = Companion

    override fun configure(request: HttpRequestBuilder, params: OfferRespondsParams, json: Json) {
        builder.configure(request, params, json)
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: OfferRespondsParams,
    ): ResponseResponds  {
        // The body is read as raw bytes and decoded with this use case's own Json instance.
        val json = dependencies().json
        val serializer = ResponseResponds.serializer()
        // The full reply is held as bytes in memory while the model is being built from it.
        val bytes = response.receive<ByteArray>()
        return json.decodeFromStream(serializer, ByteArrayInputStream(bytes))
    }

    /**
     * xApiVersion is the only defaulted field, and it sits before authorization, so callers that
     * skip it must pass authorization by name.
     */
    data class OfferRespondsParams(
        val offerId: Int,
        val xDeviceId: String,
        val xApiVersion: String = "6.4.26",
        val authorization: String,
    )

    companion object : RequestConfigurer<OfferRespondsParams> {
        override fun configure(request: HttpRequestBuilder, params: OfferRespondsParams, json: Json) {
        request.url {
            // offerId 7 turns "/offers/{offerId}/responds" into "/offers/7/responds", with the
            // placeholder matched case-sensitively.
            encodedPath = "/offers/{offerId}/responds".replace("{${"offerId"}}", params.offerId.toString().encodeURLQueryComponent(), false)
        }
        request.method = HttpMethod.Get

        request.header("X-Device-Id", params.xDeviceId)
        request.header("x-api-version", params.xApiVersion)

        request.header("Authorization", params.authorization)

        request.accept(ContentType.Application.Json)
        }
    }
}
