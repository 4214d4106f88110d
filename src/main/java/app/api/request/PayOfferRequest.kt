/*
 * Builds and decodes one POST call that pays for an offer, posting a RequestPayOffer body to a
 * fixed path and decoding a Success reply. The companion object does all request setup, and the
 * instance configure just delegates to it. Compared with the other requests here, it sends only
 * the Authorization header: no device id, version or role.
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
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestPayOffer
import ru.syneren.youfix.api.model.Success

@Suppress("FunctionName")
abstract class PayOfferRequest<TEntity : Any, TParams : Any> : ApiUseCase<TEntity, Success, TParams, PayOfferRequest.Params>() {

    companion object: RequestConfigurer<Params> {
        override fun configure(request: HttpRequestBuilder, params: Params, json: Json) {
            request.apply {
                url {
                    // The path has no placeholders, so it does not depend on Params. The payment
                    // target comes only from the body.
                    encodedPath = "/bank/payments/offer"
                }

                method = HttpMethod.parse("POST")

                // Serialization uses the json given to configure, not the dependencies() instance
                // used for the reply.
                body = TextContent(
                    json.encodeToString(
                        RequestPayOffer.serializer(),
                        params.body
                    ),
                    ContentType.Application.Json
                )
                // Authorization has no default and is the only header besides Accept.
                header("Authorization", params.authorization)

                accept(ContentType.Application.Json)

            }
        }

    }

    override fun configure(request: HttpRequestBuilder, params: Params, json: Json) {
        return Companion.configure(request, params, json)
    }

    /**
     * The body is read fully into memory before decoding into Success. A non-matching payload,
     * including an error reply, makes the decoder throw rather than return a value.
     */
    override suspend fun parseResponse(response: HttpResponse, params: Params): Success {
        return dependencies().json.decodeFromStream(Success.serializer(), response.receive<ByteArray>().inputStream())
    }

    /**
     * Header and body values of the request.
     */
    data class Params(
        val body: RequestPayOffer,
        val authorization: String
    )
}
