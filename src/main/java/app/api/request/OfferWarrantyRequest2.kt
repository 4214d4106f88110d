/*
 * Sends a JSON comment as a POST to the fail endpoint of one warranty and decodes the reply into
 * ResponseOfferWarranty. The companion object fills the request builder, and the instance
 * configure forwards to it. parseResponse reads the body into a byte array and decodes it with the
 * json from dependencies(). Besides the device, authorization and API-version headers, the request
 * also carries an X-Role header.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.content.TextContent
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.encodeURLQueryComponent
import java.io.ByteArrayInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestComment
import ru.syneren.youfix.api.model.ResponseOfferWarranty

abstract class OfferWarrantyRequest2<TEntity, TParams> : ApiUseCase<TEntity, ResponseOfferWarranty, TParams, OfferWarrantyRequest2.Params>() {
    companion object : RequestConfigurer<Params> {
        override fun configure(b: HttpRequestBuilder, params: Params, json: Json) {
            b.url {
                // The {warrantyId} placeholder is replaced with the decimal id, percent-encoded;
                // for warrantyId = 42 the path becomes /offers/warranty/42/fail. The placeholder
                // match is case-sensitive because ignoreCase is false.
                encodedPath = "/offers/warranty/{warrantyId}/fail".replace("{warrantyId}", params.warrantyId.toString().encodeURLQueryComponent(), false)
            }
            b.method = HttpMethod.parse("POST")

            b.body = TextContent(json.encodeToString(RequestComment.serializer(), params.body), ContentType.Application.Json)
            b.header("x-api-version", params.xApiVersion)
            b.header("X-Device-Id", params.xDeviceId)
            b.header("Authorization", params.authorization)
            b.header("X-Role", params.xRole)
            b.accept(ContentType.Application.Json)
        }
    }

    /**
     * Both xApiVersion and xRole have defaults, and xRole is "client" unless overridden; because
     * defaulted fields sit between required ones, the later arguments must be named to keep them.
     */
    data class Params(
        val body: RequestComment,
        val warrantyId: Int,
        val xApiVersion: String = "6.4.26",
        val xDeviceId: String,
        val authorization: String,
        val xRole: String = "client",
    )

    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) = Companion.configure(builder, params, json)

    override suspend fun parseResponse(res: HttpResponse, params: Params): ResponseOfferWarranty =
        with(dependencies()) { json.decodeFromStream(ResponseOfferWarranty.serializer(), ByteArrayInputStream(res.receive<ByteArray>())) }
}
