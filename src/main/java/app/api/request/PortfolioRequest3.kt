/*
 * Builds a GET for a user's portfolio, optionally narrowed to one offer, and decodes the reply
 * into ResponsePortfolio. The companion object carries the setup, and the instance's configure
 * forwards to it. parseResponse then decodes the received body.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.encodeURLQueryComponent
import java.io.ByteArrayInputStream
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.ResponsePortfolio

internal abstract class PortfolioRequest3<TEntity, TParams> : ApiUseCase<TEntity, ResponsePortfolio, TParams, PortfolioRequest3.Params>() {

    /**
     * userId fills the path and offerId the query. offerId may be null, in which case no query
     * parameter is sent.
     */
    data class Params(
            val xDeviceId: String,
            val authorization: String,
            val xApiVersion: String = "6.4.26",
            val userId: Int,
            val offerId: Int?
    )

    @OptIn(ExperimentalSerializationApi::class)
    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponsePortfolio {
        /**
         * The whole body is buffered and then decoded, so mismatched JSON makes decoding throw.
         */
        return dependencies().json.decodeFromStream(ResponsePortfolio.serializer(), ByteArrayInputStream(response.call.receive<ByteArray>()))
    }

    companion object : RequestConfigurer<Params> {
        override fun configure(request: HttpRequestBuilder, params: Params, json: Json) {
            request.url {
                // For example, userId 7 yields "/offers/portfolio/7"; the digits pass through
                // encoding unchanged.
                encodedPath = "/offers/portfolio/{userId}".replace("{userId}", params.userId.toString().encodeURLQueryComponent())
                // Ktor adds the parameter only for a non-null value, so offerId 3 appends
                // "?offerId=3" and null leaves the query empty.
                request.parameter("offerId", params.offerId)
            }
            request.method = HttpMethod.parse("GET")
            request.header("X-Device-Id", params.xDeviceId)
            request.header("Authorization", params.authorization)
            request.header("x-api-version", params.xApiVersion)
            request.accept(ContentType.Application.Json)
        }
    }

    private val builder = PortfolioRequest3
    override fun configure(request: HttpRequestBuilder, params: Params, json: Json) = builder.configure(request, params, json)
}
