/*
 * Builds the POST request that finishes the offer named by offerId and decodes its reply into
 * ResponseOfferFullSig. The companion object writes the path, method, empty body and headers into
 * an HttpRequestBuilder, and the instance configure forwards to it. parseResponse reads the body
 * as bytes and decodes it with the Json from dependencies().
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
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.ResponseOfferFullSig

/**
 * Запрос POST /offers/{offerId}/finish
 */
abstract class OfferFinishRequest<TEntity, TParams> : ApiUseCase<TEntity, ResponseOfferFullSig, TParams, OfferFinishRequest.Params>() {
    data class Params(
        val offerId: Int,
        val xApiVersion: String = "6.4.26",
        val xDeviceId: String,
        val authorization: String,
        val xRole: String = "client",
    )

    companion object : RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
            builder.url {
                // An Int's text holds only digits and a minus sign, so escaping leaves it
                // unchanged: offerId 42 gives /offers/42/finish.
                encodedPath = "/offers/{offerId}/finish".replace("{offerId}", params.offerId.toString().encodeURLQueryComponent())
            }
            builder.method = HttpMethod.Post
            builder.body = TextContent("", ContentType.Any)
            builder.header("x-api-version", params.xApiVersion)
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header("Authorization", params.authorization)
            builder.header("X-Role", params.xRole)
            builder.accept(ContentType.Application.Json)
        }
    }

    /**
     * This field shadows the configure parameter of the same name, so the forwarding call must
     * write this.builder.
     */
    private val builder = Companion
    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
        this.builder.configure(builder, params, json)
    }

    /**
     * The whole body is read into memory first, and malformed or mismatched JSON makes
     * decodeFromStream throw.
     */
    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseOfferFullSig {
        val json = dependencies().json
        val serializer = ResponseOfferFullSig.serializer()
        val bytes = response.receive<ByteArray>()
        return json.decodeFromStream(serializer, ByteArrayInputStream(bytes))
    }
}
