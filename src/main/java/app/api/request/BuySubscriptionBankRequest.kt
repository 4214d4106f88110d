/*
 * Describes a POST call that buys a subscription through the bank route and decodes a
 * ResponsePaymentSubscriptionRedirectUrl. The companion object writes the path, method, JSON body
 * and headers into an HttpRequestBuilder, and the instance configure only forwards to it through
 * the configurer field. parseResponse reads the full reply as bytes and decodes it with the Json
 * from dependencies(). This request sends only an Authorization header, with no device id or API
 * version header.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestBuySubscriptionBank
import ru.syneren.youfix.api.model.ResponsePaymentSubscriptionRedirectUrl

abstract class BuySubscriptionBankRequest<TEntity : Any, TParams : Any> :
    ApiUseCase<TEntity, ResponsePaymentSubscriptionRedirectUrl, TParams, BuySubscriptionBankRequest.Params>() {

    private val configurer: RequestConfigurer<Params> =
        BuySubscriptionBankRequest.Companion

    override fun configure(
        builder: HttpRequestBuilder,
        params: Params,
        json: Json
    ) {
        configurer.configure(builder, params, json)
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params
    ): ResponsePaymentSubscriptionRedirectUrl {
        val apiDependencies = dependencies()
        val json = apiDependencies.json

        // Buffers the entire reply. A body that fails to decode as
        // ResponsePaymentSubscriptionRedirectUrl makes decodeFromStream throw.
        val bytes: ByteArray = response.receive()

        return with(json) {
            decodeFromStream(ResponsePaymentSubscriptionRedirectUrl.serializer(), bytes.inputStream())
        }
    }

    /**
     * Both fields are required and non-null, so every request carries a serialized
     * RequestBuySubscriptionBank body.
     */
    data class Params(
        val body: RequestBuySubscriptionBank,
        val authorization: String,
    )

    companion object : RequestConfigurer<Params> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: Params,
            json: Json,
        ) {
            val body = params.body

            with(builder) {
                url {
                    // The path is fixed and takes nothing from Params.
                    encodedPath = "/bank/buy_subscription/bank"
                }
                method = HttpMethod.parse("POST")

                this.body = TextContent(
                    json.encodeToString(RequestBuySubscriptionBank.serializer(), body),
                    ContentType.Application.Json
                )

                header(HttpHeaders.Authorization, params.authorization)
                accept(ContentType.Application.Json)
            }
        }
    }
}
