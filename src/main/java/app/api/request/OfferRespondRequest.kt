/*
 * Builds and decodes one POST call that updates a respond attached to an offer, addressing both by
 * id in the path. The request carries a RequestRespondUpdate body and is answered with a
 * ResponseRespond. The companion object holds the whole request setup, and the instance configure
 * forwards to it so both entry points give the same request. Unlike the offer-fail call, no X-Role
 * header is sent.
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
import ru.syneren.youfix.api.model.RequestRespondUpdate
import ru.syneren.youfix.api.model.ResponseRespond

@Suppress("FunctionName")
abstract class OfferRespondRequest<TEntity : Any, TParams : Any> : ApiUseCase<TEntity, ResponseRespond, TParams, OfferRespondRequest.Params>() {

    companion object: RequestConfigurer<Params> {
        override fun configure(request: HttpRequestBuilder, params: Params, json: Json) {
            request.apply {
                url {
                    // The two placeholders are replaced one after the other. Each replacement is
                    // only the digits of an Int, so the first cannot produce a second placeholder
                    // token. For offerId 7 and respondId 3 the path is /offers/7/responds/3.
                    encodedPath = "/offers/{offerId}/responds/{respondId}".replace("{offerId}", params.offerId.toString().encodeURLQueryComponent()).replace("{respondId}", params.respondId.toString().encodeURLQueryComponent())
                }

                method = HttpMethod.parse("POST")

                // The body is encoded with the caller's json, while parseResponse decodes with the
                // one from dependencies().
                body = TextContent(
                    json.encodeToString(
                        RequestRespondUpdate.serializer(),
                        params.body
                    ),
                    ContentType.Application.Json
                )
                // Device id and authorization have no defaults in Params, so every caller must
                // provide them. Only the API version can be left out.
                header("X-Device-Id", params.xDeviceId)

                header("x-api-version", params.xApiVersion)

                header("Authorization", params.authorization)

                accept(ContentType.Application.Json)

            }
        }

    }

    override fun configure(request: HttpRequestBuilder, params: Params, json: Json) {
        return Companion.configure(request, params, json)
    }

    /**
     * The response is buffered fully as bytes and then decoded. There is no status check in this
     * method, so any reply body that does not match ResponseRespond raises a decoding exception.
     */
    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseRespond {
        return dependencies().json.decodeFromStream(ResponseRespond.serializer(), response.receive<ByteArray>().inputStream())
    }

    /**
     * Path, header and body values of the request.
     */
    data class Params(
        val body: RequestRespondUpdate,
        val offerId: kotlin.Int,
        val respondId: kotlin.Int,
        val xDeviceId: String,
        val xApiVersion: kotlin.String = "6.4.26",
        val authorization: kotlin.String
    )
}
