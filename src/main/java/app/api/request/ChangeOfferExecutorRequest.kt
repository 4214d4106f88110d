/*
 * Builds a POST that reassigns the executor of one offer, sending a JSON body and four headers,
 * and decodes the reply into a Success model. configure delegates to the companion object, which
 * sets the path, method, body and headers in one pass. parseResponse then buffers and decodes the
 * body. ChangeOfferExecutorParams carries both the path variable and the header values, so one
 * object describes a whole call.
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
import ru.syneren.youfix.api.model.RequestOfferChangeExecutor
import ru.syneren.youfix.api.model.Success

abstract class ChangeOfferExecutorRequest<TEntity: Any, TParams> : ApiUseCase<
        TEntity,
        Success,
        TParams,
        ChangeOfferExecutorRequest.ChangeOfferExecutorParams>() {

    private val builder = Companion

    override fun configure(request: HttpRequestBuilder, params: ChangeOfferExecutorParams, json: Json) {
        builder.configure(request, params, json)
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: ChangeOfferExecutorParams,
    ): Success  {
        // The body is read as raw bytes and decoded with this use case's own Json instance.
        val json = dependencies().json
        val serializer = Success.serializer()
        val bytes = response.receive<ByteArray>()
        return json.decodeFromStream(serializer, ByteArrayInputStream(bytes))
    }

    /**
     * xApiVersion and xRole have defaults, so callers only need the body, offerId, device id and
     * authorization. Because a defaulted field sits before required ones, skipping it needs named
     * arguments.
     */
    data class ChangeOfferExecutorParams(
        val body: RequestOfferChangeExecutor,
        val offerId: Int,
        val xApiVersion: String = "6.4.26",
        val xDeviceId: String,
        val authorization: String,
        val xRole: String = "client",
    )

    companion object : RequestConfigurer<ChangeOfferExecutorParams> {
        override fun configure(request: HttpRequestBuilder, params: ChangeOfferExecutorParams, json: Json) {
        request.url {
            // The placeholder "{offerId}" is replaced by the id text, matched case-sensitively, so
            // offerId 42 gives "/offers/42/executor". Digits and a leading minus pass through the
            // encoding unchanged.
            encodedPath = "/offers/{offerId}/executor".replace("{${"offerId"}}", params.offerId.toString().encodeURLQueryComponent(), false)
        }
        request.method = HttpMethod.Post
        request.body = TextContent(
            json.encodeToString(RequestOfferChangeExecutor.serializer(), params.body),
            ContentType.Application.Json,
        )
        // The defaulted version and role headers go out on every call, even when the caller never
        // set them.
        request.header("x-api-version", params.xApiVersion)

        request.header("X-Device-Id", params.xDeviceId)
        request.header("Authorization", params.authorization)
        request.header("X-Role", params.xRole)

        request.accept(ContentType.Application.Json)
        }
    }
}
