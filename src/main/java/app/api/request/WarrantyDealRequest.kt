/*
 * Sends a POST to /offers/warranty/{warrantyId}/deal and decodes the reply into
 * ResponseOfferWarranty. The companion object writes the path, method, empty body and four headers
 * onto a Ktor builder, and configure forwards to it through writer. parseResponse buffers the
 * reply bytes and decodes them with the Json from dependencies(). All the request's data travels
 * in the path and headers.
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
import ru.syneren.youfix.api.model.ResponseOfferWarranty
import java.io.ByteArrayInputStream

abstract class WarrantyDealRequest<TEntity, TParams> :
    ApiUseCase<TEntity, ResponseOfferWarranty, TParams, WarrantyDealRequest.Params>() {
    /**
     * Holds the companion so configure runs the same code that callers reach statically.
     */
    private val writer = Companion

    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
        writer.configure(builder, params, json)
    }

    // Reads the raw body and decodes it with the configured Json instance.
    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseOfferWarranty {
        val json = dependencies().json
        val serializer = ResponseOfferWarranty.serializer()
        val bytes = response.receive<ByteArray>()
        return json.decodeFromStream(serializer, ByteArrayInputStream(bytes))
    }

    /**
     * xApiVersion and xRole have defaults, so a caller must supply only the id, the device id and
     * the authorization.
     */
    data class Params(
        val warrantyId: Int, 
        val xDeviceId: String, 
        val xApiVersion: String = "6.4.26", 
        val authorization: String, 
        val xRole: String = "client", 
    )

    companion object : RequestConfigurer<Params> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
            builder.url {
                // The id is turned into text and escaped before it replaces the placeholder, so
                // warrantyId 7 gives /offers/warranty/7/deal.
                encodedPath = "/offers/warranty/{warrantyId}/deal".replace("{warrantyId}", params.warrantyId.toString().encodeURLQueryComponent())
            }
            builder.method = HttpMethod.Post
            // The POST goes out with an empty text body, because the warranty id is already in the
            // path.
            builder.body = TextContent("", ContentType.Any)
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header("x-api-version", params.xApiVersion)
            builder.header("Authorization", params.authorization)
            // Sends "client" unless the caller passes another role.
            builder.header("X-Role", params.xRole)
            builder.accept(ContentType.Application.Json)
        }
    }
}
