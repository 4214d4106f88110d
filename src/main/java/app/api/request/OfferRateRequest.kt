/*
 * Builds and decodes the POST that submits a rating for one offer. The abstract use case holds no
 * setup of its own: its configure override forwards to the companion, which fills in the path,
 * method, JSON body and headers from a Params value. parseResponse then turns the reply into
 * ResponseOfferHistory. Subclasses supply the entity and outer parameter types.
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
import ru.syneren.youfix.api.model.RequestOfferRate
import ru.syneren.youfix.api.model.ResponseOfferHistory

abstract class OfferRateRequest<TEntity, TParams>(
) : ApiUseCase<TEntity, ResponseOfferHistory, TParams, OfferRateRequest.Params>() {

    /**
     * The companion is reached through this field because configure's HttpRequestBuilder parameter
     * is also named builder, and an unqualified configure call would recurse into the override.
     */
    private val builder = Companion

    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
        this.builder.configure(builder, params, json)
    }

    // The body is read as raw bytes and decoded with the shared Json instance.
    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseOfferHistory {
        return dependencies().json.decodeFromStream(
            ResponseOfferHistory.serializer(),
            ByteArrayInputStream(
                response.receive<ByteArray>()
            )
        )
    }

    /**
     * xApiVersion and xRole have defaults, so callers may omit them; the role header is then
     * "client".
     */
    data class Params(
        val body: RequestOfferRate,
        val offerId: Int,
        val xApiVersion: String = "6.4.26",
        val xDeviceId: String,
        val authorization: String,
        val xRole: String = "client",
    )

    companion object : RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
            builder.url {
                // The id is turned into text and substituted for the placeholder, so offerId 42
                // gives "/offers/42/rate".
                encodedPath = "/offers/{offerId}/rate".replace("{offerId}", params.offerId.toString().encodeURLQueryComponent())
            }
            builder.method = HttpMethod.parse("POST")
            // TextContent carries its own content type, so no separate Content-Type header is
            // added.
            builder.body = TextContent(
                json.encodeToString(RequestOfferRate.serializer(), params.body),
                ContentType.Application.Json,
            )
            builder.header("x-api-version", params.xApiVersion)
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header("Authorization", params.authorization)
            builder.header("X-Role", params.xRole)
            builder.accept(ContentType.Application.Json)
        }

    }
}
