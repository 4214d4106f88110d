/*
 * Builds and decodes a POST to /offers/warranty/{warrantyId}. The companion fills a Ktor request
 * builder with the path carrying the warranty id, a JSON body from Params.body, and API-version,
 * device and Authorization headers. The abstract class sends its configure to the companion. It
 * decodes the reply into ResponseOfferWarranty with the Json from dependencies(), and subclasses
 * map TEntity and TParams through ApiUseCase.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import io.ktor.http.encodeURLQueryComponent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestWarrantyUpdate
import ru.syneren.youfix.api.model.ResponseOfferWarranty
import java.io.ByteArrayInputStream

abstract class WarrantyUpdateRequest<TEntity : Any, TParams> :
    ApiUseCase<TEntity, ResponseOfferWarranty, TParams, WarrantyUpdateRequest.Params>() {

    companion object : RequestConfigurer<Params> {
        override fun configure(
            request: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
            request.apply {
                // The placeholder is swapped for the encoded id, so warrantyId 7 yields
                // "/offers/warranty/7". An Int's text is unchanged by the encoding.
                url { encodedPath = "/offers/warranty/{warrantyId}".replace("{warrantyId}", params.warrantyId.toString().encodeURLQueryComponent()) }
                method = HttpMethod.Post
                // The body is serialized to a string first and sent as TextContent labelled
                // application/json.
                body = TextContent(json.encodeToString(RequestWarrantyUpdate.serializer(), params.body), ContentType.Application.Json)
                header("x-api-version", params.xApiVersion)
                header("X-Device-Id", params.xDeviceId)
                header(HttpHeaders.Authorization, params.authorization)
                accept(ContentType.Application.Json)
            }
        }
    }

    /**
     * The field gives the instance configure a stateless delegate that other code can also call
     * without creating an instance.
     */
    private val configurer = Companion

    /**
     * The xApiVersion default "6.4.26" sits between required fields, so callers who omit it must
     * name xDeviceId and authorization.
     */
    data class Params(
        val body: RequestWarrantyUpdate,
        val warrantyId: Int,
        val xApiVersion: String = "6.4.26",
        val xDeviceId: String,
        val authorization: String,
    )

    // Reads the whole body as bytes, then decodes it with the shared Json instance.
    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params,
    ): ResponseOfferWarranty =
        dependencies().json.decodeFromStream(
            ResponseOfferWarranty.serializer(),
            ByteArrayInputStream(response.receive<ByteArray>())
        )

    override fun configure(
        request: HttpRequestBuilder,
        params: Params,
        json: Json
    ) = configurer.configure(request, params, json)
}
