/*
 * Builds and decodes one POST call to the /users/whatsapp/request endpoint, posting a RequestSms
 * body and decoding a ResponseSig reply. It sends device, version and platform headers but no
 * Authorization header. An optional debug header is added only when a flag is given. As in the
 * other requests, the companion object does the setup and the instance configure forwards to it.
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
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestSms
import ru.syneren.youfix.api.model.ResponseSig

@Suppress("FunctionName")
abstract class WhatsappRequest<TEntity : Any, TParams : Any> : ApiUseCase<TEntity, ResponseSig, TParams, WhatsappRequest.Params>() {

    companion object: RequestConfigurer<Params> {
        override fun configure(request: HttpRequestBuilder, params: Params, json: Json) {
            request.apply {
                url {
                    encodedPath = "/users/whatsapp/request"
                }

                method = HttpMethod.parse("POST")
                
                // The body is encoded with the caller's json, while the reply is decoded with the
                // one from dependencies().
                body = TextContent(
                    json.encodeToString(
                        RequestSms.serializer(),
                        params.body
                    ),
                    ContentType.Application.Json
                )
                // The version default in Params differs from the one used by the offer requests.
                // The platform falls back to "web" when omitted.
                header("X-Device-Id", params.xDeviceId)

                header("x-api-version", params.xApiVersion)

                header("x-platform", params.xPlatform)

                // xDebug has no default, so callers must pass null explicitly to leave the header
                // out. When it is set, it is sent as the text "true" or "false".
                if (params.xDebug != null) {
                    header("x-debug", params.xDebug.toString())
                }

                accept(ContentType.Application.Json)

            }
        }

    }

    override fun configure(request: HttpRequestBuilder, params: Params, json: Json) {
        return Companion.configure(request, params, json)
    }

    /**
     * The reply is buffered as bytes and decoded into ResponseSig. The status is not examined
     * here, so a body of another shape fails in the decoder.
     */
    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseSig {
        return dependencies().json.decodeFromStream(ResponseSig.serializer(), response.receive<ByteArray>().inputStream())
    }

    /**
     * Header and body values of the request; the x-debug header is sent only when [xDebug] is set.
     */
    data class Params(
        val body: RequestSms,
        val xDeviceId: String,
        val xApiVersion: kotlin.String = "6.4.25",
        val xPlatform: kotlin.String = "web",
        val xDebug: kotlin.Boolean?
    )
}
