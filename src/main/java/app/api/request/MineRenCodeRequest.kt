/*
 * Builds a JSON POST to "/users/phone/restore/code" that carries RequestMineRenCode and decodes
 * the reply as ResponseSig. No Authorization or X-Device-Id header is set. x-api-version and
 * x-platform are always sent, and x-debug only when given. The instance configure forwards to the
 * companion, and parseResponse decodes the fully read body.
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
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestMineRenCode
import ru.syneren.youfix.api.model.ResponseSig

/**
 * Use case для операции mineRenCode.
 *
 * Делает две вещи:
 *  - настраивает [HttpRequestBuilder] под конкретную операцию (путь, метод, тело,
 *    заголовки) — вся эта работа собрана в [Companion.applyRequest];
 *  - парсит JSON-ответ обратно в DTO.
 */
abstract class MineRenCodeRequest<TEntity, TParams> : ApiUseCase<TEntity, ResponseSig, TParams, MineRenCodeRequest.Params>() {

    /**
     * xPlatform defaults to "web", while xDebug has no default, so callers must pass it, even when
     * it is null.
     */
    data class Params(
	    val body: RequestMineRenCode,
	    val xApiVersion: String = "6.4.25",
	    val xPlatform: String = "web",
	    val xDebug: Boolean?
	)

    companion object : RequestConfigurer<Params> {
        override fun configure(request: HttpRequestBuilder, params: Params, json: kotlinx.serialization.json.Json) {
        request.url { encodedPath = "/users/phone/restore/code" }
        request.method = HttpMethod.parse("POST")
        val jsonBody = TextContent(json.encodeToString(RequestMineRenCode.serializer(), params.body), ContentType.Application.Json)
        request.body = jsonBody
        request.header("x-api-version", params.xApiVersion)
        request.header("x-platform", params.xPlatform)
        // Null means the header is omitted, while true or false are sent as the strings "true" and
        // "false".
        if (params.xDebug != null) request.header("x-debug", params.xDebug.toString())
        request.accept(ContentType.Application.Json)
        }
    }

    override fun configure(request: HttpRequestBuilder, params: Params, json: kotlinx.serialization.json.Json) = builder.configure(request, params, json)

    override suspend fun parseResponse(response: HttpResponse, params: Params): ResponseSig {
        val json = dependencies().json
        val body = response.receive<ByteArray>()
        // Params are not consulted when parsing, so only the response body decides the result.
        return json.decodeFromStream(ResponseSig.serializer(), ByteArrayInputStream(body))
    }

    private val builder = MineRenCodeRequest
}
