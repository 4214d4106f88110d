/*
 * Builds and decodes the POST call that completes an offer for a given executor and returns the
 * full offer. The companion object fills the HttpRequestBuilder. It puts offerId and executorId
 * into the path template and serializes the RequestFinishOfferRate body with the supplied Json. It
 * also adds the device, API version and authorization headers. The configure override forwards to
 * that companion, and parseResponse decodes the buffered body into ResponseOfferFull.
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
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestFinishOfferRate
import ru.syneren.youfix.api.model.ResponseOfferFull

abstract class OfferRateFinishRequest<TEntity, TParams> :
    ApiUseCase<TEntity, ResponseOfferFull, TParams, OfferRateFinishRequest.Params>() {

    private val requestWriter = Companion

    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
        requestWriter.configure(builder, params, json)
    }


    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params,
    ): ResponseOfferFull {
        // The body is read as raw bytes and decoded with the shared Json instance
        val json = dependencies().json
        val serializer = ResponseOfferFull.serializer()
        val bytes = response.receive<ByteArray>()
        return json.decodeFromStream(serializer, ByteArrayInputStream(bytes))
    }

    /**
     * xApiVersion has a default, so callers may leave it out and the header still carries that
     * value. Because it is declared before authorization, a positional call must pass it anyway,
     * or the caller must use named arguments.
     */
    data class Params(
        val body: RequestFinishOfferRate,
        val offerId: Int,
        val executorId: Int,
        val xDeviceId: String,
        val xApiVersion: String = "6.4.26",
        val authorization: String,
    )

    companion object : RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
            with(builder) {
                // Each placeholder is replaced by the encoded decimal text of its id: offerId 42
                // and executorId 7 give "/offers/42/complete/7". Digits and a minus sign pass
                // through the encoding unchanged.
                url { encodedPath = "/offers/{offerId}/complete/{executorId}".replace("{offerId}",
                    params.offerId.toString().encodeURLQueryComponent()).replace("{executorId}",
                    params.executorId.toString().encodeURLQueryComponent()) }
                method = HttpMethod.parse("POST")
                body = TextContent(json.encodeToString(
                    RequestFinishOfferRate.serializer(),
                    params.body),
                    ContentType.Application.Json,
                )
                header("X-Device-Id", params.xDeviceId)
                // This header name is lower case while the others are capitalized, which does not
                // matter because HTTP header names are case-insensitive.
                header("x-api-version", params.xApiVersion)
                header("Authorization", params.authorization)
                accept(ContentType.Application.Json)
            }
        }

    }
}
