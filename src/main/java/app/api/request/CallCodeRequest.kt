/*
 * Builds a POST that asks the server to start a call-based code check, sending a RequestCallCode
 * as JSON and decoding the reply as ResponseSig. Setup lives in the companion, which the
 * instance's configure forwards to, and parseResponse decodes the body after the call.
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
import ru.syneren.youfix.api.model.RequestCallCode
import ru.syneren.youfix.api.model.ResponseSig

/**
 * Запросить код по звонку
 */
abstract class CallCodeRequest<TEntity, TParams> : ApiUseCase<TEntity, ResponseSig, TParams, CallCodeRequest.Params>() {
    companion object : RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json): Unit = with(builder) {
            url { encodedPath = "/users/call/request" }
            method = HttpMethod.parse("POST")
            // The body is serialized with the Json handed to configure and sent as text marked
            // application/json. No Authorization header is set, unlike the other requests here.
            body = TextContent(json.encodeToString(RequestCallCode.serializer(), params.body), ContentType.Application.Json)
            header("X-Device-Id", params.xDeviceId)
            header("x-api-version", params.xApiVersion)
            accept(ContentType.Application.Json)
        }
    }

    private val builder: Companion = Companion

    override fun configure(request: HttpRequestBuilder, params: Params, json: Json) =
        builder.configure(request, params, json)

    /**
     * Buffers the whole body as bytes before decoding, so a body that does not fit the ResponseSig
     * schema makes decoding throw.
     */
    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseSig {
        return dependencies().json.decodeFromStream(ResponseSig.serializer(),
            ByteArrayInputStream(response.receive<ByteArray>()))
    }

    data class Params(
        val body: RequestCallCode,
        val xDeviceId: String,
        val xApiVersion: String = "6.4.25",
    )
}
