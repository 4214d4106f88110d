/*
 * Builds the POST request that applies a template to an existing offer, then decodes the full
 * offer with its components from the reply. The configure override hands all setup to the
 * companion object. The companion is also a RequestConfigurer, so callers can configure a builder
 * without a use-case instance. The caller supplies the offer id, device id, API version and a
 * required Authorization value through Params. parseResponse buffers the reply and decodes it with
 * the Json from dependencies().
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
import ru.syneren.youfix.api.model.RequestUpdateOfferWithTemplate
import ru.syneren.youfix.api.model.ResponseFullOfferWithComponents

/**
 * Update offer by template
 */
public abstract class UpdateOfferTemplateRequest<TEntity, TParams> : ApiUseCase<TEntity, ResponseFullOfferWithComponents, TParams, UpdateOfferTemplateRequest.Params>() {
    /**
     * Parameters for correct request configuration
     */
    public data class Params(
        public val body: RequestUpdateOfferWithTemplate, 
        public val offerId: Int, 
        public val xDeviceId: String, 
        public val xApiVersion: String = "6.4.26", 
        public val authorization: String,
    )

    /**
     * Request configurer for parameters
     */
    private val configurer = UpdateOfferTemplateRequest

    /**
     * Extracts params from passed [params] and configure parameters used for [HttpRequestBuilder]
     */
    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
        // Sharing one implementation means path, headers and body cannot drift between the two
        // ways of configuring.
        configurer.configure(builder, params, json)
    }

    /**
     * Parse http response by immutable scheme and extract data in [ResponseFullOfferWithComponents]
     */
    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseFullOfferWithComponents {
        with(dependencies()) {
            // The full body is read into memory first; a reply that doesn't match
            // ResponseFullOfferWithComponents makes decoding throw.
            return json.decodeFromStream(ResponseFullOfferWithComponents.serializer(), response.receive<ByteArray>().inputStream())
        }
    }

    public companion object : RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
            builder.url {
                // The id is spliced into the path template, e.g. offerId = 42 gives
                // "/offers/42/template". An Int's text is only digits and possibly a leading
                // minus, so query-component encoding leaves it as is.
                encodedPath = "/offers/{offerId}/template".replace("{offerId}", params.offerId.toString().encodeURLQueryComponent())
            }
            builder.method = HttpMethod.parse("POST")
            // The body is serialized with the Json passed to configure and labelled
            // application/json.
            builder.body = TextContent(
                json.encodeToString(RequestUpdateOfferWithTemplate.serializer(), params.body),
                ContentType.Application.Json
            )
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header("x-api-version", params.xApiVersion)
            // Unlike the offer search, Authorization is non-null here, so every request carries
            // it.
            builder.header("Authorization", params.authorization)
            builder.accept(ContentType.Application.Json)
        }
    }
}
