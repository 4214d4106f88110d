/*
 * Builds and decodes the POST that creates a bank payout. configure forwards to the companion,
 * which sets a fixed path, a JSON body from RequestCreatePayout, and the authorization and device
 * headers. parseResponse reads the reply as Success.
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
import ru.syneren.youfix.api.model.RequestCreatePayout
import ru.syneren.youfix.api.model.Success

abstract class PayoutRequest<TEntity, TParams>(
) : ApiUseCase<TEntity, Success, TParams, PayoutRequest.Params>() {

    /**
     * Named access keeps the call below apart from the builder parameter and from the override
     * itself, which an unqualified configure call would re-enter.
     */
    private val builder = Companion

    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
        this.builder.configure(builder, params, json)
    }

    // The body is read as raw bytes and decoded with the shared Json instance.
    override suspend fun parseResponse(response: HttpResponse, params: Params): Success {
        return dependencies().json.decodeFromStream(
            Success.serializer(),
            ByteArrayInputStream(
                response.receive<ByteArray>()
            )
        )
    }

    /**
     * Only these three values feed the request; no version or role header is sent, so neither has
     * a field here.
     */
    data class Params(
        val body: RequestCreatePayout,
        val authorization: String,
        val xDeviceId: String,
    )

    companion object : RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
            // The path has no placeholder, so every payout goes to the same endpoint.
            builder.url { encodedPath = "/bank/payouts" }
            builder.method = HttpMethod.parse("POST")
            builder.body = TextContent(
                json.encodeToString(RequestCreatePayout.serializer(), params.body),
                ContentType.Application.Json,
            )
            builder.header("Authorization", params.authorization)
            builder.header("X-Device-Id", params.xDeviceId)
            builder.accept(ContentType.Application.Json)
        }

    }
}
