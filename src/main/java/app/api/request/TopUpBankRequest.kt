/*
 * Builds and decodes a POST to /bank/accounts/topUp/bank. The companion, as a RequestConfigurer,
 * writes the path, method, JSON body from Params.body, Authorization and device headers into a
 * Ktor request builder. The abstract class sends its configure to that companion and decodes the
 * reply into ResponsePaymentCreate. Unlike the others, no x-api-version header is sent.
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
import ru.syneren.youfix.api.model.RequestTopUpBank
import ru.syneren.youfix.api.model.ResponsePaymentCreate
import java.io.ByteArrayInputStream

abstract class TopUpBankRequest<TEntity : Any, TParams> :
    ApiUseCase<TEntity, ResponsePaymentCreate, TParams, TopUpBankRequest.Params>() {

    companion object : RequestConfigurer<Params> {
        override fun configure(
            request: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
            request.apply {
                // Only the path is set, so the scheme and host must already be present on the
                // builder.
                url { encodedPath = "/bank/accounts/topUp/bank" }
                method = HttpMethod.Post
                // The body is encoded with the Json passed into configure and sent as
                // application/json text.
                body = TextContent(json.encodeToString(RequestTopUpBank.serializer(), params.body), ContentType.Application.Json)
                // The token is copied verbatim into Authorization, so any scheme prefix has to be
                // part of params.authorization.
                header(HttpHeaders.Authorization, params.authorization)
                header("X-Device-Id", params.xDeviceId)
                accept(ContentType.Application.Json)
            }
        }
    }

    private val configurer = Companion

    /**
     * Every field is required and has no default, so each caller must supply the body, the token
     * and the device id.
     */
    data class Params(
        val body: RequestTopUpBank,
        val authorization: String,
        val xDeviceId: String,
    )

    // Reads the whole body as bytes, then decodes it with the shared Json instance.
    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params,
    ): ResponsePaymentCreate =
        dependencies().json.decodeFromStream(
            ResponsePaymentCreate.serializer(),
            ByteArrayInputStream(response.receive<ByteArray>())
        )

    override fun configure(
        request: HttpRequestBuilder,
        params: Params,
        json: Json
    ) = configurer.configure(request, params, json)
}
