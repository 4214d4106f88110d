/*
 * Builds one authenticated POST to /bank/buy_subscription/balance that sends a
 * RequestBuySubscriptionBalance as JSON, and reads the reply as a Success. The companion holds the
 * request setup, so it can be used without an instance. The use case's configure hands off to it,
 * and parseResponse later decodes the raw reply bytes with the Json from dependencies(). TEntity
 * and TParams are passed through to ApiUseCase for subclasses to fix.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.content.TextContent
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import java.io.ByteArrayInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestBuySubscriptionBalance
import ru.syneren.youfix.api.model.Success

public abstract class BuySubscriptionBalanceRequest<TEntity, TParams> : ApiUseCase<TEntity,
        Success, TParams, BuySubscriptionBalanceRequest.Params>() {
    /**
     * Points at the companion, so instance calls reuse exactly the same setup that static callers
     * get.
     */
    private val requestConfigurator = Companion

    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
        requestConfigurator.configure(builder, params, json)
    }

    override suspend fun parseResponse(response: HttpResponse, params: Params): Success {
        // The whole body is read into memory as bytes before decoding, and a reply that doesn't
        // match Success makes the decode throw.
        return  dependencies().json.decodeFromStream(Success.serializer(),
                ByteArrayInputStream(response.receive<ByteArray>()))
    }

    public companion object : RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
            builder.url {
                encodedPath = "/bank/buy_subscription/balance"
            }
            builder.method = HttpMethod.parse("POST")
            // The body is encoded with the Json passed into configure, which is not necessarily
            // the same instance that dependencies() supplies for parsing.
            builder.body = TextContent(
                json.encodeToString(RequestBuySubscriptionBalance.serializer(), params.body),
                ContentType.Application.Json
            )
            // The authorization string is sent unchanged, so any scheme prefix must already be
            // part of it.
            builder.header("Authorization", params.authorization)
            builder.accept(ContentType.Application.Json)
        }
    }

    public data class Params(
        public val body: RequestBuySubscriptionBalance,
        public val authorization: String,
    )
}
