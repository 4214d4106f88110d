/*
 * Builds the POST that sends a RequestOfferWarranty as JSON to the warranty path of one offer,
 * then decodes the reply as a ResponseOfferHistory. The companion fills the offer id into the path
 * template and adds the body and the device, version and authorization headers. The instance's
 * configure just forwards to the companion, and parseResponse turns the raw reply bytes into the
 * model.
 */
package app.api.request

import java.io.ByteArrayInputStream

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import io.ktor.http.encodeURLQueryComponent

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

import ru.syneren.youfix.api.model.RequestOfferWarranty
import ru.syneren.youfix.api.model.ResponseOfferHistory

abstract class OfferWarrantyRequest<TEntity, TParams> : ApiUseCase<
    TEntity,
    ResponseOfferHistory,
    TParams,
    OfferWarrantyRequest.OfferWarrantyParams
>() {

    // offerId goes into the URL path rather than the JSON body. The other fields become the body
    // and headers, and only xApiVersion has a default.
    data class OfferWarrantyParams(
        val body: RequestOfferWarranty,
        val offerId: Int,
        val xDeviceId: String,
        val xApiVersion: String = "6.4.26",
        val authorization: String
    )

    companion object : RequestConfigurer<OfferWarrantyParams> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: OfferWarrantyParams,
            json: Json
        ) {
            // The placeholder is replaced as plain text, so an offerId of 42 gives
            // "/offers/42/warranty".
            val path = "/offers/{offerId}/warranty"
            builder.url {
                // encodedPath is treated as already encoded, so the id is percent-encoded first.
                // Digits and a leading minus sign come through unchanged.
                encodedPath = path.replace("{offerId}", params.offerId.toString().encodeURLQueryComponent())
            }

            builder.method = HttpMethod.parse("POST")
            builder.body = TextContent(
                json.encodeToString(
                    RequestOfferWarranty.serializer(),
                    params.body
                ),
                ContentType.Application.Json
            )
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header("x-api-version", params.xApiVersion)
            builder.header("Authorization", params.authorization)
            builder.accept(ContentType.Application.Json)

        }
    }

    // Points at the stateless companion, so configure reuses exactly the setup that callers
    // without an instance get.
    private val requestBuilder = Companion

    override fun configure(builder: HttpRequestBuilder, params: OfferWarrantyParams, json: Json) {
        requestBuilder.configure(builder, params, json)
    }

    // Reads the full reply into a byte array and decodes it with dependencies.json. A body that
    // does not fit ResponseOfferHistory makes decoding throw.
    @OptIn(ExperimentalSerializationApi::class)
    override suspend fun parseResponse(response: HttpResponse, params: OfferWarrantyParams): ResponseOfferHistory {
        val json = dependencies.json
        return json.decodeFromStream(
            ResponseOfferHistory.serializer(),
            ByteArrayInputStream(response.receive<ByteArray>())
        )
    }
}
