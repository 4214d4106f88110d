/*
 * Sends a POST to one respond's phone path under an offer and decodes the reply as
 * ResponseRespond. The companion object, reached through requestConfigurer, fills the path from
 * the two ids. It also attaches an empty body and the device, version and authorization headers.
 * parseResponse then reads the whole body and decodes it.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import io.ktor.http.encodeURLQueryComponent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.ResponseRespond

abstract class RespondPhoneRequest<TEntity, TParams> :
    ApiUseCase<TEntity, ResponseRespond, TParams, RespondPhoneRequest.RespondPhoneParams>() {

    private val requestConfigurer = Companion

    companion object : RequestConfigurer<RespondPhoneParams> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: RespondPhoneParams,
            json: Json
        ) {
            builder.url {
                // Each id is turned into text and query-encoded before substitution. For example,
                // offerId 12 and respondId 345 give /offers/12/responds/345/phone.
                val offerId = params.offerId.toString().encodeURLQueryComponent()
                val respondId = params.respondId.toString().encodeURLQueryComponent()
                encodedPath = "/offers/{offerId}/responds/{respondId}/phone"
                    .replace("{offerId}", offerId)
                    .replace("{respondId}", respondId)
            }
            builder.method = HttpMethod.parse("POST")
            // An explicit empty text body is attached, so the POST carries a body even though no
            // data is sent.
            builder.body = TextContent("", ContentType.Any)
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header("x-api-version", params.xApiVersion)
            // Here authorization is non-null, so the header is always set, unlike the optional one
            // in the offers launch request.
            builder.header(HttpHeaders.Authorization, params.authorization)

            builder.accept(ContentType.Application.Json)
        }
    }

    override fun configure(builder: HttpRequestBuilder, params: RespondPhoneParams, json: Json) {
        requestConfigurer.configure(builder, params, json)
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: RespondPhoneParams
    ): ResponseRespond {
        // Decoding uses dependencies.json. A body that doesn't match ResponseRespond makes
        // decodeFromStream throw.
        val dataBytes = response.receive<ByteArray>()
        return dependencies.json.decodeFromStream(ResponseRespond.serializer(), dataBytes.inputStream())
    }

    data class RespondPhoneParams(
        val offerId: Int,
        val respondId: Int,
        val xDeviceId: String,
        val xApiVersion: String = "6.4.26",
        val authorization: String
    )
}
