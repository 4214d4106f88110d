/*
 * Builds and decodes the POST call that tops up a bank account from a bank card. The companion
 * object, as a RequestConfigurer, fills an HttpRequestBuilder with the fixed path and method, the
 * JSON body and the headers taken from Params. The class's configure override hands the builder to
 * that companion. After the call, parseResponse turns the whole response body into a
 * ResponseTopUp. Subclasses fix the TEntity and TParams types of ApiUseCase.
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
import io.ktor.http.content.TextContent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestTopUpBankCard
import ru.syneren.youfix.api.model.ResponseTopUp

abstract class BankCardTopUpRequest<TEntity, TParams> :
    ApiUseCase<TEntity, ResponseTopUp, TParams, BankCardTopUpRequest.Params>() {

    /**
     * Points at the companion, so configure runs the same setup code that callers can also reach
     * through the companion directly.
     */
    private val requestWriter = Companion

    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
        requestWriter.configure(builder, params, json)
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params,
    ): ResponseTopUp {
        // The body is read as raw bytes and decoded with the shared Json instance
        val json = dependencies().json
        val serializer = ResponseTopUp.serializer()
        // The full body is loaded into memory first, and a body that is not valid ResponseTopUp
        // JSON makes decodeFromStream throw.
        val bytes = response.receive<ByteArray>()
        return json.decodeFromStream(serializer, ByteArrayInputStream(bytes))
    }

    /**
     * Values for one top-up call: body is serialized as JSON, while authorization and xDeviceId go
     * unchanged into the Authorization and X-Device-Id headers.
     */
    data class Params(
        val body: RequestTopUpBankCard,
        val authorization: String,
        val xDeviceId: String,
    )

    companion object : RequestConfigurer<Params> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: Params,
            json: Json,
        ) {
            with(builder) {
                url { encodedPath = "/bank/accounts/topUp/bankCard" }
                method = HttpMethod.parse("POST")
                // Encodes with the Json passed to configure, whereas parseResponse decodes with
                // dependencies().json instead.
                body = TextContent(
                    json.encodeToString(
                        RequestTopUpBankCard.serializer(),
                        params.body,
                    ),
                    ContentType.Application.Json,
                )
                header("Authorization", params.authorization)
                header("X-Device-Id", params.xDeviceId)
                accept(ContentType.Application.Json)
            }
        }
    }
}
