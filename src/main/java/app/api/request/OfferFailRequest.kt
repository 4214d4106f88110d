/*
 * Builds and decodes one POST call that marks an offer as failed, sending a comment body and
 * getting back the offer with its history. All request building sits in the companion object, so a
 * caller can fill an HttpRequestBuilder from Params without an instance. The instance configure
 * only forwards to it. Being abstract, the class leaves TEntity and TParams to its subclasses and
 * the ApiUseCase base, and fixes only the wire format and the reply decoding.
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
import ru.syneren.youfix.api.model.RequestComment
import ru.syneren.youfix.api.model.ResponseOfferWithHistorySig

@Suppress("FunctionName")
abstract class OfferFailRequest<TEntity : Any, TParams : Any> : ApiUseCase<TEntity, ResponseOfferWithHistorySig, TParams, OfferFailRequest.Params>() {

    /**
     * The companion is the RequestConfigurer for Params, so this configuration can be reused by
     * code that holds the class but no instance of it.
     */
    companion object: RequestConfigurer<Params> {
        override fun configure(request: HttpRequestBuilder, params: Params, json: Json) {
            request.apply {
                url {
                    // The id's decimal text replaces the placeholder after URL encoding. For
                    // offerId 42 the path becomes /offers/42/fail.
                    encodedPath = "/offers/{offerId}/fail".replace("{offerId}", params.offerId.toString().encodeURLQueryComponent())
                }

                method = HttpMethod.parse("POST")

                // The body is encoded with the json passed in, while parseResponse decodes with
                // the one from dependencies(), so the two instances may be set up differently.
                body = TextContent(
                    json.encodeToString(
                        RequestComment.serializer(),
                        params.body
                    ),
                    ContentType.Application.Json
                )
                // header() appends values, so configuring the same builder twice sends each header
                // twice. Version and role fall back to the Params defaults when the caller omits
                // them.
                header("x-api-version", params.xApiVersion)

                header("X-Device-Id", params.xDeviceId)

                header("Authorization", params.authorization)

                header("X-Role", params.xRole)

                accept(ContentType.Application.Json)

            }
        }

    }

    override fun configure(request: HttpRequestBuilder, params: Params, json: Json) {
        return Companion.configure(request, params, json)
    }

    /**
     * The whole body is read into a byte array before decoding. The status code is not checked
     * here, so an error reply goes through the same serializer, and a body that does not fit
     * ResponseOfferWithHistorySig makes the decoder throw.
     */
    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseOfferWithHistorySig {
        return dependencies().json.decodeFromStream(ResponseOfferWithHistorySig.serializer(), response.receive<ByteArray>().inputStream())
    }

    /**
     * Path, header and body values of the request.
     */
    data class Params(
        val body: RequestComment,
        val offerId: kotlin.Int,
        val xApiVersion: kotlin.String = "6.4.26",
        val xDeviceId: String,
        val authorization: kotlin.String,
        val xRole: String = "client"
    )
}
