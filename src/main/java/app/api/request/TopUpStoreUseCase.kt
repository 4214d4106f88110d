/*
 * Builds the POST to the store top-up endpoint and decodes the reply as ResponsePaymentCreate. The
 * companion fills an HttpRequestBuilder from Params, and the class-level configure forwards every
 * call to it. parseResponse then decodes the reply. All request data sits in one Params value, so
 * the call needs no other state.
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
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

import ru.syneren.youfix.api.model.RequestTopUpStore
import ru.syneren.youfix.api.model.ResponsePaymentCreate

abstract class TopUpStoreUseCase<TEntity, TParams> :
    ApiUseCase<TEntity, ResponsePaymentCreate, TParams, TopUpStoreUseCase.Params>() {
    companion object : RequestConfigurer<TopUpStoreUseCase.Params> {
        // Sends the JSON body as a POST request with the auth and device headers
        override fun configure(
            request: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
            request.url {
                // The path is fixed and takes nothing from Params, so every call goes to the same
                // endpoint.
                encodedPath = "/bank/accounts/topUp/Store"
            }

            request.method = HttpMethod.parse("POST")

            val body: RequestTopUpStore = params.body
            val contentType = ContentType.Application.Json

            val contentText = json.encodeToString(
                RequestTopUpStore.serializer(), body
            )

            request.body = TextContent(contentText, contentType)

            // Only these two headers are set; Params has no version field, so no x-api-version
            // header goes out.
            request.header("Authorization", params.authorization)
            request.header("X-Device-Id", params.xDeviceId)

            request.accept(contentType)

        }
    }

    /**
     * All three fields are required and have no defaults; body becomes the JSON text built above.
     */
    data class Params(
        val body: RequestTopUpStore,
        val authorization: String,
        val xDeviceId: String
    )

    /**
     * Holds the companion so the instance configure below reuses the same request setup.
     */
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
        ResponsePaymentCreate.serializer(),
        ByteArrayInputStream(response.receive<ByteArray>())
    )
}
