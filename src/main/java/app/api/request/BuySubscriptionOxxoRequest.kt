/*
 * Describes the POST call that buys a subscription through OXXO cash and turns the reply into a
 * redirect-URL model. The base class calls configure to shape the outgoing request, and that work
 * is handed to the companion object. It later calls parseResponse on the reply. The entity and
 * caller-side parameter types stay open for subclasses, while BuySubscriptionParams fixes what the
 * HTTP request itself needs.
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
import ru.syneren.youfix.api.model.RequestBuySubscriptionOXXO
import ru.syneren.youfix.api.model.ResponsePaymentSubscriptionRedirectUrl

abstract class BuySubscriptionOxxoRequest<TEntity: Any, TParams> : ApiUseCase<
        TEntity,
        ResponsePaymentSubscriptionRedirectUrl,
        TParams,
        BuySubscriptionOxxoRequest.BuySubscriptionParams>() {

    /**
     * Holds the companion so the instance override and direct users of the companion object
     * produce the same request layout.
     */
    private val builder = Companion

    override fun configure(request: HttpRequestBuilder, params: BuySubscriptionParams, json: Json) {
        builder.configure(request, params, json)
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: BuySubscriptionParams,
    ): ResponsePaymentSubscriptionRedirectUrl  {
        // The body is read as raw bytes and decoded with this use case's own Json instance.
        val json = dependencies().json
        val serializer = ResponsePaymentSubscriptionRedirectUrl.serializer()
        // The whole body is buffered in memory before decoding. decodeFromStream throws if the
        // bytes do not match the model's shape.
        val bytes = response.receive<ByteArray>()
        return json.decodeFromStream(serializer, ByteArrayInputStream(bytes))
    }

    data class BuySubscriptionParams(
        val body: RequestBuySubscriptionOXXO,
        val authorization: String,
    )

    companion object : RequestConfigurer<BuySubscriptionParams> {
        override fun configure(request: HttpRequestBuilder, params: BuySubscriptionParams, json: Json) {
        request.url {
            encodedPath = "/bank/buy_subscription/OXXOCash"
        }
        request.method = HttpMethod.Post
        request.body = TextContent(
            json.encodeToString(RequestBuySubscriptionOXXO.serializer(), params.body),
            ContentType.Application.Json,
        )

        // The token is sent exactly as given, with no scheme prefix added here.
        request.header("Authorization", params.authorization)

        request.accept(ContentType.Application.Json)
        }
    }
}
