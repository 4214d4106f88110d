/*
 * Fetches an offer template by id with GET and decodes it into ResponseFullOfferWithComponents.
 * The companion builds the request, inserting the id into the path and adding Authorization and
 * If-None-Match only when they are given. The instance's configure hook forwards to the companion.
 * parseResponse buffers the body bytes and decodes them with dependencies().json.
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
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import java.io.ByteArrayInputStream
import ru.syneren.youfix.api.model.ResponseFullOfferWithComponents

abstract class OfferTemplateRequest<TEntity, TParams>
    : ApiUseCase<TEntity, ResponseFullOfferWithComponents, TParams, OfferTemplateRequest.Params>() {

    private val configurer = Companion

    override fun configure(
        requestBuilder: HttpRequestBuilder,
        params: Params,
        json: Json
    ) {
        configurer.configure(requestBuilder, params, json)
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params
    ): ResponseFullOfferWithComponents {
        val json = dependencies().json
        val bodyBytes = response.call.receive<ByteArray>()
        return json.decodeFromStream(
            ResponseFullOfferWithComponents.serializer(),
            ByteArrayInputStream(bodyBytes),
        )
    }
    companion object : RequestConfigurer<Params> {
        override fun configure(
            requestBuilder: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
            requestBuilder.url {
                // The {offerId} placeholder is replaced by the encoded decimal id, so offerId 42
                // yields /offers/42/template, and a negative id keeps its minus sign.
                encodedPath = "/offers/{offerId}/template"
                    .replace("{offerId}", params.offerId.toString().encodeURLQueryComponent())
            }
            requestBuilder.method = HttpMethod.parse("GET")
            requestBuilder.header("X-Device-Id", params.xDeviceId)
            // A null authorization or ifNoneMatch leaves that header out entirely rather than
            // sending an empty value.
            params.authorization?.let { requestBuilder.header("Authorization", it) }
            requestBuilder.header("x-api-version", params.xApiVersion)
            params.ifNoneMatch?.let { requestBuilder.header("If-None-Match", it) }
            requestBuilder.accept(ContentType.Application.Json)
        }
    }

    /**
     * xApiVersion has a default but sits before two nullable parameters that have none, so callers
     * who want the default must pass authorization and ifNoneMatch by name.
     */
    data class Params(
        val offerId: Int,
        val xDeviceId: String,
        val xApiVersion: String = "6.4.26",
        val authorization: String?,
        val ifNoneMatch: String?,
    )
}
