/*
 * Builds an authenticated PUT that asks for a match on one offer, with the offer id placed in the
 * path and a JSON body, and decodes the reply as Success. configure forwards to the stateless
 * companion configurer, which builds the path, method, body and headers from Params. parseResponse
 * decodes the reply after buffering it fully.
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
import ru.syneren.youfix.api.model.RequestForceMatchOffer
import ru.syneren.youfix.api.model.Success

public abstract class ForceMatchOfferRequest<TEntity, TParams> :
    ApiUseCase<TEntity, Success, TParams, ForceMatchOfferRequest.Params>() {

    /**
     * The version default here is a different fixed value from the Facebook requests, so callers
     * that need one version across calls must pass it explicitly.
     */
    data class Params(
        val body: RequestForceMatchOffer,
        val offerId: Int,
        val xApiVersion: String = "6.4.26",
        val xDeviceId: String,
        val authorization: String
    )


    private val configurer: ForceMatchOfferConfigurer = ForceMatchOfferConfigurer

    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json): Unit = with(builder) {
        configurer.configure(builder, params, json)
    }

    /**
     * Decoding uses dependencies().json, while the body is encoded with the Json passed to configure. The
     * two configurations may differ.
     */
    override suspend fun parseResponse(response: HttpResponse, params: Params): Success =
        dependencies().json.decodeFromStream(Success.serializer(), ByteArrayInputStream(response.receive<ByteArray>()))

    public companion object ForceMatchOfferConfigurer :
        RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json): Unit = with(builder) {
            // The placeholder is replaced textually before the path is set as already encoded; for
            // offerId 42 the path becomes /offers/42/match/request. An Int only yields digits and
            // an optional minus sign, so the encoding call leaves it unchanged.
            url {
                encodedPath = "/offers/{offerId}/match/request"
                    .replace("{offerId}", params.offerId.toString().encodeURLQueryComponent())
            }

            // Parsing the literal yields the standard PUT method, so the server sees a PUT and not
            // a POST here.
            method = HttpMethod.parse("PUT")

            body = TextContent(
                json.encodeToString(RequestForceMatchOffer.serializer(), params.body),
                ContentType.Application.Json
            )

            header("x-api-version", params.xApiVersion)

            header("X-Device-Id", params.xDeviceId)

            header("Authorization", params.authorization)


            // only for responses with json bodies
            accept(ContentType.Application.Json)
        }
    }


}
