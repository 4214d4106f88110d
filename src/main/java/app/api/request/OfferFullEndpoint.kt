/*
 * Describes the offer-detail GET. The companion writes the offer id into the path, sets headers
 * from Params and asks for JSON. The class forwards configure to the companion and decodes the
 * buffered response body into ResponseOfferFull with dependencies.json.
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
import java.io.ByteArrayInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.ResponseOfferFull

/**
 * Use case for `GET /offers/{offerId}`.
 */
abstract class OfferFullEndpoint<TEntity, TParams> :
    ApiUseCase<TEntity, ResponseOfferFull, TParams, OfferFullEndpoint.Params>() {

    companion object : RequestConfigurer<Params> {
        override fun configure(
            requestBuilder: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
            requestBuilder.url {
                // The placeholder is replaced by the escaped id, because encodedPath is taken as
                // already encoded. An Int gives only digits and perhaps a minus sign, which stay
                // unchanged, so offerId 42 yields "/offers/42".
                encodedPath = "/offers/{offerId}".replace(
                    oldValue = "{offerId}",
                    newValue = params.offerId.toString()
                        .encodeURLQueryComponent()
                )
            }
            requestBuilder.method = HttpMethod.parse("GET")
            requestBuilder.header("X-Device-Id", params.xDeviceId)
            requestBuilder.header("Authorization", params.authorization)
            requestBuilder.header("x-api-version", params.xApiVersion)
            // If-None-Match is added only when ifNoneMatch is non-null; otherwise the request
            // carries no such header.
            params.ifNoneMatch?.let {
                requestBuilder.header("If-None-Match", it)
            }
            requestBuilder.accept(ContentType.Application.Json)
        }
    }


    /**
     * ifNoneMatch has no default, so it must always be passed, even when it is null.
     */
    data class Params(
        val offerId: Int,
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.26",
        val ifNoneMatch: String?
    )


    override fun configure(
        requestBuilder: HttpRequestBuilder,
        params: Params,
        json: Json
    ) = Companion.configure(requestBuilder, params, json)

    /**
     * The whole body is read as bytes first, then decoded into ResponseOfferFull.
     */
    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params
    ): ResponseOfferFull = dependencies.json.decodeFromStream(
        ResponseOfferFull.serializer(),
        ByteArrayInputStream(response.receive<ByteArray>())
    )
}
