/*
 * Builds and decodes the POST that files an appeal on a warranty case. configure forwards to the
 * companion, which fills the path from warrantyId, encodes a RequestNotWarrantyCase body as JSON,
 * and adds the device, version, authorization and role headers. parseResponse reads the reply as
 * ResponseOfferWarranty. Subclasses choose the entity and outer parameter types.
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
import ru.syneren.youfix.api.model.RequestNotWarrantyCase
import ru.syneren.youfix.api.model.ResponseOfferWarranty

abstract class WarrantyAppealRequest<TEntity, TParams>(
) : ApiUseCase<TEntity, ResponseOfferWarranty, TParams, WarrantyAppealRequest.Params>() {

    /**
     * The companion is reached through this field because configure's parameter is also named
     * builder, and an unqualified configure call would re-enter the override.
     */
    private val builder = Companion

    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
        this.builder.configure(builder, params, json)
    }

    // The body is read as raw bytes and decoded with the shared Json instance.
    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseOfferWarranty {
        return dependencies().json.decodeFromStream(
            ResponseOfferWarranty.serializer(),
            ByteArrayInputStream(
                response.receive<ByteArray>()
            )
        )
    }

    /**
     * xApiVersion and xRole have defaults, so callers may leave them out; the role header then
     * reads "client".
     */
    data class Params(
        val body: RequestNotWarrantyCase,
        val warrantyId: Int,
        val xDeviceId: String,
        val xApiVersion: String = "6.4.26",
        val authorization: String,
        val xRole: String = "client",
    )

    companion object : RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
            builder.url {
                // warrantyId 7 gives "/offers/warranty/7/appeal", since the digits pass through
                // encoding unchanged.
                encodedPath = "/offers/warranty/{warrantyId}/appeal".replace("{warrantyId}", params.warrantyId.toString().encodeURLQueryComponent())
            }
            builder.method = HttpMethod.parse("POST")
            // The body's content type comes from TextContent, while accept below only sets what
            // the client expects back.
            builder.body = TextContent(
                json.encodeToString(RequestNotWarrantyCase.serializer(), params.body),
                ContentType.Application.Json,
            )
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header("x-api-version", params.xApiVersion)
            builder.header("Authorization", params.authorization)
            builder.header("X-Role", params.xRole)
            builder.accept(ContentType.Application.Json)
        }

    }
}
