/*
 * Builds the POST that rates an executor on a finished offer and decodes the reply as
 * ResponseOfferHistory. The companion fills an HttpRequestBuilder from Params. The class-level
 * configure forwards to it, and parseResponse turns the body into the result. Path ids, JSON body
 * and headers all come from one Params value, so a call needs no other state.
 */
package app.api.request

import java.io.ByteArrayInputStream

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.content.TextContent
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.encodeURLQueryComponent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

import ru.syneren.youfix.api.model.RequestFinishOfferRate
import ru.syneren.youfix.api.model.ResponseOfferHistory

abstract class OfferRouter<TEntity, TParams> :
    ApiUseCase<TEntity, ResponseOfferHistory, TParams, OfferRouter.Params>() {
    /**
     * Being a companion object, it can configure a request without an instance of the abstract use
     * case; instances reach it through requestBuilder.
     */
    companion object : RequestConfigurer<OfferRouter.Params> {
        // Fills the path placeholders with the encoded ids and sends the JSON body as a POST request
        override fun configure(
            request: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
            request.url {
                // Ids are Ints, so encoding their text leaves digits and a leading minus
                // unchanged: offerId 42 and executorId 7 give "/offers/42/finish/7/rate".
                encodedPath = "/offers/{offerId}/finish/{executorId}/rate"
                    .replace("{offerId}", params.offerId.toString().encodeURLQueryComponent())
                    .replace("{executorId}", params.executorId.toString().encodeURLQueryComponent())
            }

            request.method = HttpMethod.parse("POST")

            val body: RequestFinishOfferRate = params.body
            val contentType = ContentType.Application.Json

            val contentText = json.encodeToString(
                RequestFinishOfferRate.serializer(), body
            )

            // TextContent carries the encoded string together with contentType, which sets the
            // request's Content-Type to JSON.
            request.body = TextContent(contentText, contentType)

            request.header("x-api-version", params.xApiVersion)
            request.header("X-Device-Id", params.xDeviceId)
            request.header("Authorization", params.authorization)

            request.accept(contentType)

        }
    }

    /**
     * offerId and executorId feed only the path; xApiVersion falls back to its default string when
     * omitted, and every other field must be given.
     */
    data class Params(
        val body: RequestFinishOfferRate,
        val offerId: Int,
        val executorId: Int,
        val xApiVersion: String = "6.4.26",
        val xDeviceId: String,
        val authorization: String
    )

    private val requestBuilder = Companion

    override fun configure(
        request: HttpRequestBuilder,
        params: Params,
        json: Json
    ) {
        requestBuilder.configure(request, params, json)
    }

    // Reads the whole body as bytes and decodes it with the shared Json instance
    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params
    ) = dependencies.json.decodeFromStream(
        ResponseOfferHistory.serializer(),
        ByteArrayInputStream(response.receive<ByteArray>())
    )
}
