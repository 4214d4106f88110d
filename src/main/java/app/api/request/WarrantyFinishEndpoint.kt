/*
 * Finishes a warranty. The companion puts the warranty id into the path, issues a POST with an
 * empty body, and sets the device, version, authorization and role headers. The class forwards
 * configure to the companion. The buffered response is decoded into ResponseOfferWarranty with
 * dependencies.json.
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
import ru.syneren.youfix.api.model.ResponseOfferWarranty

/**
 * Use case for `POST /offers/warranty/{warrantyId}/finish`.
 */
abstract class WarrantyFinishEndpoint<TEntity, TParams> :
    ApiUseCase<TEntity, ResponseOfferWarranty, TParams, WarrantyFinishEndpoint.Params>() {

    companion object : RequestConfigurer<Params> {
        override fun configure(
            requestBuilder: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
            requestBuilder.url {
                // The id is escaped before it enters encodedPath, so warrantyId 7 gives
                // "/offers/warranty/7/finish".
                encodedPath = "/offers/warranty/{warrantyId}/finish".replace(
                    oldValue = "{warrantyId}",
                    newValue = params.warrantyId.toString()
                        .encodeURLQueryComponent()
                )
            }
            requestBuilder.method = HttpMethod.parse("POST")
            // The POST carries no payload; only the path and the headers identify the action.
            requestBuilder.body = TextContent(
                "",
                ContentType.Any
            )
            requestBuilder.header("X-Device-Id", params.xDeviceId)
            requestBuilder.header("x-api-version", params.xApiVersion)
            requestBuilder.header("Authorization", params.authorization)
            // The role comes from Params, where it defaults to "client", so every call sends this
            // header.
            requestBuilder.header("X-Role", params.xRole)
            requestBuilder.accept(ContentType.Application.Json)
        }
    }


    /**
     * xApiVersion and xRole have defaults. warrantyId, xDeviceId and authorization must be given,
     * and authorization must be passed by name when xApiVersion is skipped, because it comes after
     * xApiVersion.
     */
    data class Params(
        val warrantyId: Int,
        val xDeviceId: String,
        val xApiVersion: String = "6.4.26",
        val authorization: String,
        val xRole: String = "client"
    )


    override fun configure(
        requestBuilder: HttpRequestBuilder,
        params: Params,
        json: Json
    ) = Companion.configure(requestBuilder, params, json)

    /**
     * The body is read fully into memory and then decoded into ResponseOfferWarranty.
     */
    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params
    ): ResponseOfferWarranty = dependencies.json.decodeFromStream(
        ResponseOfferWarranty.serializer(),
        ByteArrayInputStream(response.receive<ByteArray>())
    )
}
