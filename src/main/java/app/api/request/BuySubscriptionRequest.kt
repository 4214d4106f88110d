/*
 * Builds and decodes the POST call that buys a store subscription and returns a payment redirect
 * URL. The companion writes path, method, JSON body and headers onto a Ktor request builder. The
 * abstract class forwards configure to it and decodes the reply, leaving subclasses to map
 * entities and params through the inherited ApiUseCase.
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
import ru.syneren.youfix.api.model.RequestBuySubscriptionStore
import ru.syneren.youfix.api.model.ResponsePaymentSubscriptionRedirectUrl

internal abstract class BuySubscriptionRequest<TEntity, TParams> :
    ApiUseCase<TEntity, ResponsePaymentSubscriptionRedirectUrl, TParams, BuySubscriptionRequest.Params>() {

    /**
     * Points at the companion, so this instance and any caller using the companion directly
     * configure requests the same way.
     */
    private val builder = Companion

    override fun configure(
        request: HttpRequestBuilder,
        params: Params,
        json: Json
    ) = builder.configure(request, params, json)

    /**
     * Reads the whole body into memory, then decodes it with the inherited json rather than the
     * one passed to configure.
     */
    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params
    ): ResponsePaymentSubscriptionRedirectUrl =
        dependencies.json.decodeFromStream(
            ResponsePaymentSubscriptionRedirectUrl.serializer(),
            ByteArrayInputStream(response.call.receive<ByteArray>())
        )

    companion object : RequestConfigurer<Params> {

        override fun configure(
            request: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
            request.url {
                encodedPath = "/bank/buy_subscription/Store"
            }
            request.method = HttpMethod.parse("POST")
            // The body is serialized with the json given to configure and marked application/json.
            request.body = TextContent(
                json.encodeToString(RequestBuySubscriptionStore.serializer(), params.body),
                ContentType.Application.Json
            )
            request.header("Authorization", params.authorization)
            request.accept(ContentType.Application.Json)
        }


    }

    data class Params(
        val body: RequestBuySubscriptionStore,
        val authorization: String
    )
}
