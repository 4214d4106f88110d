/*
 * Builds and decodes a GET request to the offers portfolio endpoint. Params carries only header
 * values, since this request has no body or path parameters. The companion object applies the
 * fixed path, the method and these headers to the HttpRequestBuilder. The configure override
 * forwards to the companion, and parseResponse buffers the response body and decodes it as
 * ResponsePortfolio.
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
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.ResponsePortfolio

abstract class PortfolioRequest2<TEntity, TParams> :
    ApiUseCase<TEntity, ResponsePortfolio, TParams, PortfolioRequest2.Params>() {

    /**
     * configure reaches the companion's setup code through this field.
     */
    private val requestWriter = Companion

    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
        requestWriter.configure(builder, params, json)
    }


    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params,
    ): ResponsePortfolio {
        // The body is read as raw bytes and decoded with the shared Json instance
        val json = dependencies().json
        val serializer = ResponsePortfolio.serializer()
        val bytes = response.receive<ByteArray>()
        return json.decodeFromStream(serializer, ByteArrayInputStream(bytes))
    }

    /**
     * Because xApiVersion has a default, a call with only xDeviceId and authorization still sends
     * the x-api-version header with that default value.
     */
    data class Params(
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.26",
    )

    companion object : RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
            with(builder) {
                url { encodedPath = "/offers/portfolio" }
                // No body is set for this GET, but accept still asks the server for JSON.
                method = HttpMethod.parse("GET")
                header("X-Device-Id", params.xDeviceId)
                header("Authorization", params.authorization)
                header("x-api-version", params.xApiVersion)
                accept(ContentType.Application.Json)
            }
        }

    }
}
