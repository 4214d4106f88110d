/*
 * Builds and decodes a POST to /offers/portfolio that sends a RequestPortfolio as JSON and reads
 * back a ResponsePortfolio. The instance configure passes its builder and params to the companion,
 * which sets the path, method, body and three headers, then adds an Accept header. parseResponse
 * reads the full response into a byte array and decodes it with the Json from dependencies().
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
import java.io.ByteArrayInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestPortfolio
import ru.syneren.youfix.api.model.ResponsePortfolio

abstract class PortfolioRequest<TEntity, TParams> :
    ApiUseCase<TEntity, ResponsePortfolio, TParams, PortfolioRequest.PortfolioParams>() {

    /**
     * Pointing at the companion makes configure run the same routine that callers can reach
     * through RequestConfigurer without an instance.
     */
    private val configurer = Companion

    override fun configure(builder: HttpRequestBuilder, params: PortfolioParams, json: Json) {
        configurer.configure(builder, params, json)
    }

    // Reads the raw body and decodes it with the configured Json instance
    override suspend fun parseResponse(response: HttpResponse, params: PortfolioParams): ResponsePortfolio =
        dependencies().json.decodeFromStream(
            ResponsePortfolio.serializer(),
            ByteArrayInputStream(response.receive<ByteArray>())
        )

    companion object : RequestConfigurer<PortfolioParams> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: PortfolioParams,
            json: Json
        ) {

            with(builder) {
                url {
                    encodedPath = "/offers/portfolio"
                }
                method = HttpMethod.parse("POST")
                // The body is encoded with the json argument rather than dependencies().json, and
                // TextContent labels it application/json.
                body = TextContent(
                    json.encodeToString(RequestPortfolio.serializer(), params.body),
                    ContentType.Application.Json
                )
                // All three headers go out on every call, since xDeviceId, authorization and
                // xApiVersion are all non-null.
                header("X-Device-Id", params.xDeviceId)
                header("Authorization", params.authorization)
                header("x-api-version", params.xApiVersion)
            }

            builder.accept(ContentType.Application.Json)
        }
    }

    /**
     * xApiVersion comes last and defaults to 6.4.26, so callers can pass the other three
     * positionally and leave it out.
     */
    data class PortfolioParams(
        val body: RequestPortfolio,
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.26"
    ) {
        override fun toString(): String =
            "Params(body=$body, xDeviceId=$xDeviceId, authorization=$authorization, xApiVersion=$xApiVersion)"
    }
}
